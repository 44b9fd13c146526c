package app.core;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.lanvefen.TvPlayerActivity;

/**
 * Window insets of the live TV screen. The video runs edge to edge, so only the overlay panels
 * are kept clear of display cutouts; the system bars are hidden by the aspect-ratio code.
 */
public final class TvInsetsListener implements OnApplyWindowInsetsListener {
    public final TvPlayerActivity activity;
    public final int kind;

    public TvInsetsListener(TvPlayerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        Insets cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
        View overlay = activity.overlayLayout;
        if (overlay != null) {
            overlay.setPadding(cutout.left, cutout.top, cutout.right, cutout.bottom);
        }
        view.setPadding(0, 0, 0, 0);
        return WindowInsetsCompat.CONSUMED;
    }
}
