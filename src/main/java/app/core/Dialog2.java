package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lanvefen.MobileSplashActivity;
import com.lanvefen.mobile.R;

/**
 * Progress dialog shown while an app update downloads. It cannot be dismissed by the user; the
 * download closes it when the APK is handed to the installer or when it fails.
 */
public final class Dialog2 extends Dialog {
    public final ProgressBar progressBar;
    public final TextView progressText;

    public Dialog2(Context context) {
        super(context, R.style.CustomDialogTheme);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_update_progress, null);
        setContentView(view);
        setCancelable(false);
        this.progressBar = (ProgressBar) view.findViewById(R.id.pb_update_progress);
        this.progressText = (TextView) view.findViewById(R.id.tv_update_progress);
        this.progressBar.setMax(100);
        this.progressBar.setProgress(0);
        this.progressText.setText("0%");
    }

    /**
     * Closes the progress dialog and reports the failed download. A mandatory update leaves the
     * app on OK; an optional one goes on to login.
     */
    public static void showUpdateErrorAlert(Dialog2 dialog, MobileSplashActivity activity, Exception e, boolean mandatory) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        if (activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        String reason = e != null && e.getMessage() != null ? e.getMessage() : "erro desconhecido";
        new AlertDialog.Builder(activity)
                .setTitle("Falha na atualização")
                .setMessage("Não foi possível baixar a atualização: " + reason)
                .setCancelable(false)
                .setPositiveButton("OK", (d, which) -> {
                    d.dismiss();
                    if (mandatory) {
                        activity.finish();
                    } else {
                        activity.openLogin();
                    }
                })
                .show();
    }
}
