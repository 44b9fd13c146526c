package app.core;

import android.view.View;

/** Click on any part of the EPG panel (panel, title, empty text): runs the shared action. */
public final class ClickAdapter implements View.OnClickListener {
    public final TaskRunner action;
    public final int kind;

    public ClickAdapter(TaskRunner action, int kind) {
        this.action = action;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        action.run();
    }
}
