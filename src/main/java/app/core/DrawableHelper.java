/*
 * Loads a drawable resource for the given context through AppCompat's shared drawable manager.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatDrawableManager;

public abstract class DrawableHelper { public static Drawable getDrawable(Context context, int resourceId) { return AppCompatDrawableManager.get().getDrawable(context, resourceId); } }
