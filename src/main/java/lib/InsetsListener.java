package lib;

import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets listener of the full-screen player (kind 16): the insets are consumed, so no
 * padding is applied for the hidden system bars and the video stays edge to edge.
 */
public final class InsetsListener implements OnApplyWindowInsetsListener {
    public final int kind;

    public InsetsListener(int kind) {
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        return WindowInsetsCompat.CONSUMED;
    }
}
