/*
 * Accessibility delegate that first lets the default node setup run. It then marks the node as
 * labeled by the EditText of the TextInputLayout, which it reads reflectively from the delegate's
 * textInputView field. Nothing is linked when that layout has no EditText.
 */
package app.core;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

public final class TextInputAccessibilityDelegate extends View.AccessibilityDelegate {
    public final Object delegate;

    public TextInputAccessibilityDelegate(Object delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo accessibilityNodeInfo) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfo);
        EditText editText = ((com.google.android.material.textfield.TextInputLayout) LibraryAccess.get(this.delegate, "textInputView")).getEditText();
        if (editText != null) {
            accessibilityNodeInfo.setLabeledBy(editText);
        }
    }
}
