/*
 * The counterpart of the card tab's listener. It writes 2 into the tab holder, lets RenewHelper
 * fill the instructions and the QR view from the Pix key, key type and amount, and then restyles
 * both buttons from the holder's new value.
 */
package app.core;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import kotlin.jvm.internal.Ref;

/**
 * Click on the "manual Pix" tab of the renew dialog: selects tab 2, shows the Pix key
 * instructions with their QR code and restyles both tab buttons.
 */
public final class ClickListenerSecondary implements View.OnClickListener {
    public final Ref.IntRef tab;
    public final Button payButton;
    public final String keyType;
    public final String amount;
    public final TextView instructions;
    public final String pixKey;
    public final ImageView qrView;
    public final Button buttonTabCard;
    public final Button buttonTabPix;
    public final float scale;

    public ClickListenerSecondary(Ref.IntRef tab, Button payButton, String keyType, String amount, TextView instructions, String pixKey, ImageView qrView, Button buttonTabCard, Button buttonTabPix, float scale) {
        this.tab = tab;
        this.payButton = payButton;
        this.keyType = keyType;
        this.amount = amount;
        this.instructions = instructions;
        this.pixKey = pixKey;
        this.qrView = qrView;
        this.buttonTabCard = buttonTabCard;
        this.buttonTabPix = buttonTabPix;
        this.scale = scale;
    }

    @Override
    public void onClick(View view) {
        // Stored first, because styleTabButtons receives the holder and reads the selected tab
        // from it.
        tab.element = 2;
        RenewHelper.showPixKeyInstructions(payButton, keyType, amount, instructions, pixKey, qrView);
        RenewHelper.styleTabButtons(buttonTabCard, tab, buttonTabPix, scale);
    }
}
