/*
 * Chooses a dialog width from the minor dimen resource in portrait and the major one otherwise,
 * converted by the resource's type; a square screen counts as landscape because its width is not
 * less than its height.
 */
package app.core;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.lanvefen.mobile.R;

public abstract class DialogWidths {
    public static int computeDialogWidth(Context context) {
        int dialogWidth;
        DisplayMetrics r = context.getResources().getDisplayMetrics();
        boolean portrait = r.widthPixels < r.heightPixels;
        TypedValue aux = new TypedValue();
        int dimensionResId = portrait ? R.dimen.mr_dialog_fixed_width_minor : R.dimen.mr_dialog_fixed_width_major;
        context.getResources().getValue(dimensionResId, aux, true);
        switch (aux.type) {
            case TypedValue.TYPE_DIMENSION:
                dialogWidth = (int) aux.getDimension(r);
                break;
            case TypedValue.TYPE_FRACTION:
                // A fraction is taken of the screen width, so 80% with widthPixels 1080 gives 864;
                // any other resource type yields -2.
                dialogWidth = (int) aux.getFraction(r.widthPixels, r.widthPixels);
                break;
            default:
                dialogWidth = -2;
        }
        return dialogWidth;
    }
}
