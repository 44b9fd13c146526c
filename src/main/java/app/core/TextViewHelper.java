/*
 * Wraps a TextView and hands emoji-related filter and enable calls to an EmojiDelegate held inside
 * a CallbackWrapper. loadAttributes reads the enabled flag from the view's styled attributes, then
 * applies it through that delegate. The methods assume the wrapper's delegate is an EmojiDelegate.
 */
package app.core;

import android.content.res.TypedArray;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.TextView;

public final class TextViewHelper {
    public final CallbackWrapper helper;
    public final TextView textView;

    public TextViewHelper(TextView textView) {
        this.textView = textView;
        // The wrapper is built around the same TextView that this helper keeps.
        this.helper = new CallbackWrapper(textView);
    }

    public final InputFilter[] applyFilters(InputFilter[] inputFilterArr) {
        // The cast throws ClassCastException if the wrapper holds any delegate other than an
        // EmojiDelegate.
        return ((EmojiDelegate) this.helper.delegate).applyFilters(inputFilterArr);
    }

    public final void loadAttributes(AttributeSet attrs, int defStyleAttr) {
        TextView textView = this.textView;
        // Passing 0 as the default style resource means only attrs and defStyleAttr supply values.
        TypedArray typedArrayObtainStyledAttributes = textView.getContext().obtainStyledAttributes(attrs, Styleable.TEXT_VIEW, defStyleAttr, 0);
        boolean enabled;
        try {
            // Index 14 holds the enabled flag; a missing value means enabled
            enabled = typedArrayObtainStyledAttributes.hasValue(14) ? typedArrayObtainStyledAttributes.getBoolean(14, true) : true;
        } finally {
            // Recycling in finally returns the TypedArray even when reading it throws.
            typedArrayObtainStyledAttributes.recycle();
        }
        // The flag is applied only after the TypedArray has been released.
        applyEnabled(enabled);
    }

    public final void setEnabledFlag(boolean enabled) {
        ((EmojiDelegate) this.helper.delegate).setEnabledFlag(enabled);
    }

    public final void applyEnabled(boolean enabled) {
        ((EmojiDelegate) this.helper.delegate).applyEnabled(enabled);
    }
}
