/*
 * Click handler for a dialog shown by MainActivity, whose action depends on mode. Mode 0 dismisses
 * the dialog and finishes this activity together with the activities below it in its task. Any
 * other mode dismisses the dialog and enqueues a delete_user_login request for this device, with
 * an ApiCallback2 that wraps a MainActivityHandler created with 9.
 */
package app.core;

import androidx.appcompat.app.AlertDialog;
import android.app.Activity;
import android.view.View;

import com.lanvefen.MainActivity;
import com.lanvefen.UnitVApp;

public final class DialogButtonListener implements View.OnClickListener {
    public final int mode;
    public final AlertDialog dialog;
    public final MainActivity activity;

    public DialogButtonListener(AlertDialog dialog, MainActivity activity, int type) {
        this.mode = type;
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (mode) {
            case 0: {
                AlertDialog dialog = this.dialog;
                Activity activity = this.activity;
                androidx.media3.common.Player player = MainActivity.player;
                dialog.dismiss();
                activity.finishAffinity();
                return;
            }
            default: {
                AlertDialog dialog = this.dialog;
                MainActivity activity = this.activity;
                androidx.media3.common.Player player = MainActivity.player;

                dialog.dismiss();

                // The device identifier is the second argument of deleteUserLogin; enqueue runs
                // the request asynchronously, so onClick returns before any response arrives.
                String mac = DeviceIdentity.getDeviceId(activity);
                UnitVApp app = UnitVApp.instance;
                IptvSyncManager panelApi = ServiceLocator.getInstance().getSyncManager();
                MainActivityHandler handler = new MainActivityHandler(activity, 9);
                ((IptvSyncManager) panelApi.owner).panelApi((String) panelApi.httpClient).deleteUserLogin("delete_user_login", mac).enqueue(new ApiCallback2(handler, 1));
                return;
            }
        }
    }
}
