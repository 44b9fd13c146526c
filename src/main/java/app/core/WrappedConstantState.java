/*
 * Drawable constant state that forwards theme and configuration queries to a wrapped platform
 * state. Each newDrawable variant gets a VectorDrawableCompat from LibraryAccess.construct. It
 * then hands that compat drawable, through LibraryAccess.set under the name mDelegateDrawable, the
 * VectorDrawable made by the matching call on the wrapped state.
 */
package app.core;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

public final class WrappedConstantState extends Drawable.ConstantState
{
    public final Drawable.ConstantState wrapped;

    public WrappedConstantState(final Drawable.ConstantState wrapped)
    {
        this.wrapped = wrapped;
    }

    @Override
    public final boolean canApplyTheme()
    {
        return this.wrapped.canApplyTheme();
    }

    @Override
    public int getChangingConfigurations()
    {
        return this.wrapped.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable()
    {
        // The wrapped state must produce a VectorDrawable, or the cast throws ClassCastException.
        final VectorDrawableCompat drawable = (VectorDrawableCompat) LibraryAccess.construct(VectorDrawableCompat.class);
        LibraryAccess.set(drawable, "mDelegateDrawable", (VectorDrawable)this.wrapped.newDrawable());
        return drawable;
    }

    @Override
    public final Drawable newDrawable(final Resources resources)
    {
        // Same wrapping as newDrawable(), with the resources passed on to the wrapped state.
        final VectorDrawableCompat drawable = (VectorDrawableCompat) LibraryAccess.construct(VectorDrawableCompat.class);
        LibraryAccess.set(drawable, "mDelegateDrawable", (VectorDrawable)this.wrapped.newDrawable(resources));
        return drawable;
    }

    @Override
    public final Drawable newDrawable(final Resources resources, final Resources.Theme theme)
    {
        // Same again, with both the resources and the theme passed on to the wrapped state.
        final VectorDrawableCompat drawable = (VectorDrawableCompat) LibraryAccess.construct(VectorDrawableCompat.class);
        LibraryAccess.set(drawable, "mDelegateDrawable", (VectorDrawable)this.wrapped.newDrawable(resources, theme));
        return drawable;
    }
}
