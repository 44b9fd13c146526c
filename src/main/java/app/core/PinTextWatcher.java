package app.core;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.List;

/**
 * One digit box of the four-digit parental PIN: once its digit is typed the focus moves to the next
 * box; clearing a box moves back to the previous one. mode tells the calling screens apart (0 main,
 * 1 profile, 2 settings, 3 TV player) and changes nothing.
 */
public final class PinTextWatcher implements TextWatcher {
    public final int position;
    public final int mode;
    public final List pinFields;

    public PinTextWatcher(int position, int mode, List pinFields) {
        this.position = position;
        this.mode = mode;
        this.pinFields = pinFields;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (s.length() == 1 && position < pinFields.size() - 1) {
            ((EditText) pinFields.get(position + 1)).requestFocus();
        } else if (s.length() == 0 && position > 0) {
            ((EditText) pinFields.get(position - 1)).requestFocus();
        }
    }
}
