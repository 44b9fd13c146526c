package app.core;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

/**
 * "Pay" button of the renew dialog: opens the checkout URL in a browser. Mode 1 is the TV dialog,
 * 0 the phone one; both open the same page.
 */
public final class QrClickListener implements View.OnClickListener {
    public final int mode;
    public final Context context;
    public final String url;

    public QrClickListener(int mode, Context context, String url) {
        this.mode = mode;
        this.context = context;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, mode == 1 ? "Nenhum navegador instalado na TV. Use o QR Code." : "Nenhum navegador encontrado.", Toast.LENGTH_LONG).show();
        }
    }
}
