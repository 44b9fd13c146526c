package app.core;

import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows a download's percent on its progress bar and label; posted to the UI thread. Kind 0 comes
 * from MainActivity and 1 from RetroFragment; both update the views the same way.
 */
public final class ProgressUpdate implements Runnable {
    public final ProgressBar progressBar;
    public final int percent;
    public final TextView label;
    public final int kind;

    public ProgressUpdate(ProgressBar progressBar, int percent, TextView label, int kind) {
        this.progressBar = progressBar;
        this.percent = percent;
        this.label = label;
        this.kind = kind;
    }

    @Override
    public void run() {
        this.progressBar.setProgress(this.percent);
        this.label.setText(this.percent + "%");
    }
}
