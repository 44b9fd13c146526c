package app.core;

/**
 * UI-thread message of the netplay state sync: kind 0 shows the syncing text on the emulator view,
 * any other kind clears it once the sync is over.
 */
public final class TimedShowTask implements Runnable {
    public final EmulatorView view;
    public final int kind;

    public TimedShowTask(EmulatorView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public void run() {
        view.setMessage(kind == 0 ? "\u23f3 Sincronizando com o outro jogador..." : "");
    }
}
