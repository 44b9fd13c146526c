/*
 * Runs one of several actions chosen by an integer id, reading and writing static state held in
 * GamepadDialogs. Ids 0 to 4 do nothing; any other id runs and clears the pending callback, but
 * only while no settings, control or mapping dialog is showing.
 */
package app.core;

import android.app.Dialog;

import androidx.camera.camera2.internal.Camera2CameraControlImpl;
import androidx.camera.core.processing.DefaultSurfaceProcessor;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;

// Runnable whose action is selected by the id passed to the constructor.
public final class RunnableTask implements Runnable {
    /**
     * Fixed at construction, it picks the branch that run takes each time.
     */
    public final int taskId;

    public RunnableTask(int id) {
        taskId = id;
    }

    private final void doNothing() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        // For example, id 7 falls to the default branch, while id 4 returns at once.
        switch (taskId) {
            case 0:
                doNothing();
                return;
            case 1:
                doNothing();
                return;
            case 2:
                doNothing();
                return;
            case 3:
                doNothing();
                return;
            case 4:
                return;
            default:
                // Notify and clear the pending callback only once no dialog is showing.
                Dialog dialog = GamepadDialogs.settingsDialog;
                // A null dialog counts as not showing; if any of the three is showing, the
                // callback stays pending for a later run.
                if (dialog == null || !dialog.isShowing()) {
                    Dialog dialog2 = GamepadDialogs.controlDialog;
                    if (dialog2 == null || !dialog2.isShowing()) {
                        Dialog dialog3 = GamepadDialogs.mappingDialog;
                        if (dialog3 == null || !dialog3.isShowing()) {
                            Action obj = GamepadDialogs.pendingCallback;
                            if (obj != null) {
                                obj.run();
                            }
                            // Cleared after running, so a repeated run does not invoke the same
                            // callback twice.
                            GamepadDialogs.pendingCallback = null;
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
