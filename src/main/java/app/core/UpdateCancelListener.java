package app.core;

import android.content.DialogInterface;
import android.view.View;

import com.lanvefen.MobileSplashActivity;

/**
 * Cancel button of the update prompt: a forced update closes the app ("Sair"), an optional one
 * goes on to login.
 */
public final class UpdateCancelListener implements View.OnClickListener {
    public final DialogInterface dialog;
    public final boolean mandatory;
    public final MobileSplashActivity activity;

    public UpdateCancelListener(DialogInterface dialog, boolean mandatory, MobileSplashActivity activity) {
        this.dialog = dialog;
        this.mandatory = mandatory;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        if (this.mandatory) {
            this.activity.finishAffinity();
        } else {
            this.activity.openLogin();
        }
    }
}
