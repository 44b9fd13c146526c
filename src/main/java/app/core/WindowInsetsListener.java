/*
 * Callback that receives a view, its window insets and Material relative padding, and returns the
 * insets to use.
 */
package app.core;

import android.view.View;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ViewUtils;

public interface WindowInsetsListener {
    WindowInsetsCompat onApplyInsets(View view, WindowInsetsCompat insets, ViewUtils.RelativePadding padding);
}
