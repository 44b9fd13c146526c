package app.core;

import android.view.View;
import android.widget.Toast;

import com.lanvefen.OnlineRoomsActivity;

/**
 * Reports on the UI thread. Kind 0: shows the device MAC the reseller needs to release a test.
 * Kind 1: an error; on the login screen it also ends the loading state, on the online rooms
 * screen it hides the progress bar.
 */
public final class ErrorRunnable implements Runnable {
    public final Object activity;
    public final Object detail;
    public final int kind;

    public ErrorRunnable(Object activity, Object detail, int kind) {
        this.activity = activity;
        this.detail = detail;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            BaseLoginActivity a = (BaseLoginActivity) activity;
            a.loadingInfo.setText("MAC: " + detail);
            Toast.makeText(a, "Envie este MAC ao seu revendedor para liberar o teste: " + detail, Toast.LENGTH_LONG).show();
            return;
        }
        if (activity instanceof BaseLoginActivity) {
            BaseLoginActivity a = (BaseLoginActivity) activity;
            a.progressBar.setVisibility(View.GONE);
            a.loadingInfo.setText(String.valueOf(detail));
            Toast.makeText(a, String.valueOf(detail), Toast.LENGTH_LONG).show();
            return;
        }
        OnlineRoomsActivity a = (OnlineRoomsActivity) activity;
        if (a.progressBar != null) {
            a.progressBar.setVisibility(View.GONE);
        }
        String message = detail instanceof Throwable ? ((Throwable) detail).getMessage() : String.valueOf(detail);
        Toast.makeText(a, "Erro no download: " + message, Toast.LENGTH_LONG).show();
    }
}
