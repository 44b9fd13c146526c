/*
 * Focus listener for the pix tab button. When the button gains focus, it stores tab 2 in the
 * shared IntRef and has RenewHelper show the pix-key instructions, title and QR view. On any focus
 * change, it restyles both tab buttons from the current tab value.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

public final class FocusChangeHandler implements View.OnFocusChangeListener {
    /**
     * Shared through an IntRef, so other listeners and RenewHelper read the same tab value.
     */
    public final Ref.IntRef tab;
    public final Button buttonPixConfirm;
    public final String texto;
    public final String dica;
    public final TextView textTitulo;
    public final String title;
    public final ImageView qrView;
    public final Button buttonTabPix;
    public final Button buttonTabCard;
    public final float scale;

    public FocusChangeHandler(Ref.IntRef tab, Button buttonPixConfirm, String texto, String dica, TextView textTitulo, String title, ImageView qrView, Button buttonTabPix, Button buttonTabCard, float scale) {
        this.tab = tab;
        this.buttonPixConfirm = buttonPixConfirm;
        this.texto = texto;
        this.dica = dica;
        this.textTitulo = textTitulo;
        this.title = title;
        this.qrView = qrView;
        this.buttonTabPix = buttonTabPix;
        this.buttonTabCard = buttonTabCard;
        this.scale = scale;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        Ref.IntRef tab = this.tab;
        if (hasFocus) {
            tab.element = 2;
            RenewHelper.showPixKeyInstructions(this.buttonPixConfirm, this.texto, this.dica, this.textTitulo, this.title, this.qrView);
        }
        // Runs on both focus gain and focus loss, so the tab styling follows focus either way.
        RenewHelper.styleTabButtons(this.buttonTabPix, tab, this.buttonTabCard, this.scale);
    }
}
