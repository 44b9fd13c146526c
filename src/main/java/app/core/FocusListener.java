/*
 * Focus listener for the card/Pix tab of the renew dialog: gaining focus sets the shared tab to 1
 * and has RenewHelper show the QR prompt for the checkout URL, while every change, gained or lost,
 * restyles both tab buttons from the tab value.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/**
 * Focus on the "card / Pix (Qpanel)" tab of the renew dialog selects tab 1 and shows the checkout
 * QR code; both tab buttons are restyled on every focus change.
 */
public final class FocusListener implements View.OnFocusChangeListener {
    /**
     * Mutable ref shared with the code that built the dialog, so the tab chosen here is seen there
     * too.
     */
    public final Ref.IntRef tab;
    public final Button payButton;
    public final boolean isTv;
    public final TextView instructions;
    public final String checkoutUrl;
    public final ImageView qrView;
    public final Context context;
    public final Button buttonTabCard;
    public final Button buttonTabPix;
    public final float scale;

    public FocusListener(Ref.IntRef tab, Button payButton, boolean isTv, TextView instructions, String checkoutUrl, ImageView qrView, Context context, Button buttonTabCard, Button buttonTabPix, float scale) {
        this.tab = tab;
        this.payButton = payButton;
        this.isTv = isTv;
        this.instructions = instructions;
        this.checkoutUrl = checkoutUrl;
        this.qrView = qrView;
        this.context = context;
        this.buttonTabCard = buttonTabCard;
        this.buttonTabPix = buttonTabPix;
        this.scale = scale;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            tab.element = 1;
            RenewHelper.showQrPrompt(payButton, isTv, instructions, checkoutUrl, qrView, context);
        }
        // Also runs when focus is lost; tab keeps its last value then, so styling still shows tab
        // 1 until other code changes it.
        RenewHelper.styleTabButtons(buttonTabCard, tab, buttonTabPix, scale);
    }
}
