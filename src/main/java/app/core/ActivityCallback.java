package app.core;

import android.widget.TextView;

import com.lanvefen.MainActivity;

import kotlin.Unit;

/**
 * Callback bound to an activity, picked by kind: 1 shows the library refresh's (step, total)
 * progress in MainActivity's loading overlay; 6 takes the code the QR scanner read and hands it to
 * the scan screen (as CallbackDispatcher kind 6 does).
 */
public final class ActivityCallback implements BinaryFunction, Action2 {
    public final Object activity;
    public final int kind;

    public ActivityCallback(Object activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    /** Library refresh progress: step of total. */
    @Override
    public Object apply(Object step, Object total) {
        if (kind == 1) {
            MainActivity main = (MainActivity) activity;
            main.runOnUiThread(() -> {
                TextView message = main.tvTabLoadingMessage;
                if (message != null) {
                    message.setText("Atualizando biblioteca... " + step + "/" + total);
                }
            });
        }
        return Unit.INSTANCE;
    }

    /** A scanned QR code (kind 6). */
    @Override
    public Object invoke(Object code) {
        return new CallbackDispatcher(activity, 6).invoke(code);
    }
}
