package app.core;

import java.util.concurrent.ExecutorService;

/**
 * State shared by the asynchronous AudioTrack releases (see {@link TaskRunnable} kind 0): the
 * executor the releases run on, and how many are still pending. Both change only under
 * {@link #releaseLock}; the executor is shut down and cleared when the last release ends.
 */
public final class AudioOutput {
    public static final Object releaseLock = new Object();
    public static ExecutorService releaseExecutor;
    public static int pendingReleaseCount;

    private AudioOutput() {
    }
}
