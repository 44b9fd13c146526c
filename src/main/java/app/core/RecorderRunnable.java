package app.core;

import androidx.camera.video.Recorder;

public final class RecorderRunnable implements Runnable {
    public final int action;
    public final Recorder recorder;

    public RecorderRunnable(Recorder recorder, int action) {
        this.action = action;
        this.recorder = recorder;
    }

    @Override
    public final void run() {
        // Action 0 services a pending recording. Any other value calls Recorder.m.
        switch (this.action) {
            case 0:
                this.recorder.tryServicePendingRecording();
                break;
            default:
                Recorder.m(this.recorder);
                break;
        }
    }
}
