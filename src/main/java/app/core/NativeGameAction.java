package app.core;

import com.pribenia.flix.NativeGameActivity;

/**
 * Work handed to the games settings screen by a running game, run once the settings dialogs have
 * all closed (see {@link RunnableTask}). Kind 0 goes back to the game: the menu is hidden and the
 * core and the on-screen controls resume.
 */
public final class NativeGameAction implements Action {
    private final NativeGameActivity activity;
    private final int kind;

    public NativeGameAction(NativeGameActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public Object run() {
        if (kind == 0) {
            activity.paused = false;
            activity.hideMenu();
            EmulatorView view = activity.emulatorView;
            if (view != null) {
                view.setCorePaused(false);
            }
            activity.resumeCore();
        }
        return RenewHelper.UNIT;
    }
}
