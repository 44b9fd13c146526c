package app.core;

import android.widget.Toast;

import com.lanvefen.SeriesCategoryActivity;

/**
 * Runs when the password for a restricted series category is not given: the screen reports it and
 * closes, since its content stays locked.
 */
public final class RestrictedAreaHandler implements Action {
    public final SeriesCategoryActivity activity;
    public final int mode;

    public RestrictedAreaHandler(SeriesCategoryActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public Object run() {
        if (activity.isFinishing()) {
            return RenewHelper.UNIT;
        }
        Toast.makeText(activity, "Área restrita: senha necessária", Toast.LENGTH_SHORT).show();
        activity.finish();
        return RenewHelper.UNIT;
    }
}
