package app.core;

import com.pribenia.flix.NativeGameActivity;

/**
 * Netplay start-up of NativeGameActivity, on a background thread. A joining player (built with the
 * host first) connects its NetplaySession to the room's relay, hands it to the emulator and starts
 * the lockstep monitor (DispatchTask2 kind 4), then watches the room until the creator closes it
 * or leaves. The host (built with the room id first) polls the room status while hostSyncActive:
 * when a second player is in, it opens its own session (player 1) and connects; when the player
 * leaves, the session is dropped and polling goes on for the next one.
 */
public final class RelayTask implements Runnable {
    private static final long POLL_MS = 2000L;

    public final NativeGameActivity activity;
    public final String host;
    public final int port;
    public final String roomId;
    /** True for the host's polling task. */
    public final boolean hosting;

    /** Joining player: connect to host:port for the room. */
    public RelayTask(NativeGameActivity activity, String host, int port, String roomId) {
        this.activity = activity;
        this.host = host;
        this.port = port;
        this.roomId = roomId;
        this.hosting = false;
    }

    /** Host: poll the room until a player joins. */
    public RelayTask(NativeGameActivity activity, String roomId, String host, int port) {
        this.activity = activity;
        this.host = host;
        this.port = port;
        this.roomId = roomId;
        this.hosting = true;
    }

    @Override
    public void run() {
        if (this.hosting) {
            pollAsHost();
        } else {
            join();
        }
    }

    private void join() {
        NativeGameActivity game = this.activity;
        NetplaySession session = game.netplaySession;
        if (session == null) {
            return;
        }
        if (!session.connect()) {
            if (!game.isFinishing()) {
                game.runOnUiThread(new MenuOverlayTask(game, 6));
            }
            return;
        }
        attach(session);
        // The room is watched while the link lives: the creator closing it (4) or leaving (5).
        while (session.running.get() && !game.isFinishing()) {
            if (!sleep()) {
                return;
            }
            RoomStatus status = GamepadDialogs.fetchRoomStatus(this.roomId);
            if (!status.success) {
                continue;
            }
            if ("closed".equalsIgnoreCase(status.status)) {
                game.runOnUiThread(new MenuOverlayTask(game, 4));
                return;
            }
            if (status.playersCount < 2) {
                game.runOnUiThread(new MenuOverlayTask(game, 5));
                return;
            }
        }
    }

    private void pollAsHost() {
        NativeGameActivity game = this.activity;
        while (game.hostSyncActive && !game.isFinishing()) {
            RoomStatus status = GamepadDialogs.fetchRoomStatus(this.roomId);
            if (status.success && !game.hostSynced && status.playersCount >= 2) {
                // A player joined: the core waits (8) while the link is made.
                game.runOnUiThread(new MenuOverlayTask(game, 8));
                NetplaySession session = new NetplaySession(this.port, 1, this.host, this.roomId);
                if (session.connect()) {
                    game.netplaySession = session;
                    game.hostSynced = true;
                    attach(session);
                    game.runOnUiThread(new MenuOverlayTask(game, 9));
                } else {
                    session.close();
                    game.runOnUiThread(new MenuOverlayTask(game, 10));
                }
            } else if (status.success && game.hostSynced && status.playersCount < 2) {
                // The player left: drop the link and wait for the next one.
                NetplaySession old = game.netplaySession;
                game.netplaySession = null;
                game.hostSynced = false;
                EmulatorView view = game.emulatorView;
                if (view != null) {
                    view.netplaySession = null;
                }
                if (old != null) {
                    old.close();
                }
                game.runOnUiThread(new MenuOverlayTask(game, 11));
            }
            if (!sleep()) {
                return;
            }
        }
    }

    /** Gives the connected session to the emulator (a fresh state sync) and starts the monitor. */
    private void attach(NetplaySession session) {
        EmulatorView view = this.activity.emulatorView;
        if (view != null) {
            view.netplaySynced = false;
            view.netplaySession = session;
        }
        Thread monitor = new Thread(new DispatchTask2(this.activity, 4, session), "netplay-monitor");
        monitor.setDaemon(true);
        monitor.start();
    }

    private boolean sleep() {
        try {
            Thread.sleep(POLL_MS);
            return true;
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return false;
        }
    }
}
