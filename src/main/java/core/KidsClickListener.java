/*
 * Handles clicks for the kids screen's buttons, with one listener per button and its mode fixed at
 * construction. Each click acts directly on the KidsCategoryActivity it was built with.
 */
package core;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.SearchActivity;

import app.core.DialogClickHandler;

/**
 * Buttons of the kids screen: 0 goes back, 1 opens search limited to kids titles, 2 offers the
 * sort order (applied by DialogClickHandler mode 0).
 */
public final class KidsClickListener implements View.OnClickListener {
    public final KidsCategoryActivity activity;
    public final int mode;

    public KidsClickListener(KidsCategoryActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onClick(View view) {
        KidsCategoryActivity act = this.activity;
        switch (mode) {
            case 0:
                act.finish();
                break;
            case 1:
                // The extra tells SearchActivity which filter to apply, here the value "kids".
                act.startActivity(new Intent(act, SearchActivity.class).putExtra("search_filter", "kids"));
                break;
            // Mode 2 and every other mode fall through to the sort dialog.
            default:
                new AlertDialog.Builder(act)
                        .setTitle("Ordenar")
                        .setItems(new String[]{"Nome (A-Z)", "Nome (Z-A)"}, new DialogClickHandler(act, 0))
                        .show();
                break;
        }
    }
}
