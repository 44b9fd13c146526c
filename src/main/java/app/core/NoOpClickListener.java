package app.core;

import android.view.View;

/** Click listener for a card that has nothing to open yet; it only consumes the click. */
public final class NoOpClickListener implements View.OnClickListener {
    public final int kind;

    public NoOpClickListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
    }
}
