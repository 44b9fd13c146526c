package app.core;

/**
 * Work posted with a delay for a ProfileController. Kind 1 runs after the VPN service was told to
 * stop: the VPN counts as off and the indicator is redrawn once the service had time to go.
 */
public final class DelayedAction implements Runnable {
    public final ProfileController profile;
    public final int kind;

    public DelayedAction(ProfileController profile, int kind) {
        this.profile = profile;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (this.kind == 1) {
            this.profile.lastRunning = false;
            this.profile.lastDns = "";
        }
        this.profile.refresh();
    }
}
