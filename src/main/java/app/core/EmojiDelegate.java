package app.core;

import android.text.InputFilter;
import android.widget.TextView;

import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

/**
 * Emoji support of one text view, backed by the emoji2 view helper.
 */
public class EmojiDelegate {
    public final EmojiTextViewHelper helper;

    public EmojiDelegate(TextView textView) {
        this.helper = new EmojiTextViewHelper(textView, false);
    }

    /** Adds the emoji filter to the given filters when it is missing. */
    public InputFilter[] applyFilters(InputFilter[] filters) {
        return this.helper.getFilters(filters);
    }

    /** Records the flag from a setter call; the helper updates filters and transformation. */
    public void setEnabledFlag(boolean enabled) {
        this.helper.setEnabled(enabled);
    }

    /** Applies the flag read from the view's attributes. */
    public void applyEnabled(boolean enabled) {
        this.helper.setEnabled(enabled);
        this.helper.updateTransformationMethod();
    }
}
