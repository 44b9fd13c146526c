/*
 * Dismisses the current dialog and shows a replacement confirmation dialog whose content depends
 * on mode. Mode 0 asks whether to delete every downloaded game ROM, and any other mode asks
 * whether to clear cached data and saves. Both branches build the same dark card: a bold title, an
 * explanatory message, and a right-aligned row with a red confirm button and a cancel button, each
 * wired to a listener that holds the new dialog. The class runs as a no-argument function and
 * returns RenewHelper.UNIT once the dialog is showing.
 */
package app.core;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

public final class ConfirmDialogFactory implements kotlin.jvm.functions.Function0<Object> {
    public final int mode;
    public final RetroFragment host;
    public final AlertDialog dialog;
    public final Context context;

    public ConfirmDialogFactory(AlertDialog dialog, RetroFragment host, Context context, int mode) {
        this.mode = mode;
        this.dialog = dialog;
        this.host = host;
        this.context = context;
    }

    @Override
    public final Object invoke() {
        // The fields are copied to locals, and host is widened to Fragment, which is all that
        // getResources() needs.
        final int mode = this.mode;
        final Context context = this.context;
        final androidx.fragment.app.Fragment host = this.host;
        final AlertDialog dialog = this.dialog;

        // Only 0 selects the ROM prompt; every other value, not just 1, gets the cache-and-saves
        // prompt.
        switch (mode) {
            case 0: {
                // The triggering dialog is dismissed first, so the new one replaces it instead of
                // stacking on top of it.
                dialog.dismiss();
                // Sizes below are dp values multiplied by the display density to get pixels; for
                // example, 24dp at density 2.0 gives 48 px of padding.
                float density = host.getResources().getDisplayMetrics().density;
                LinearLayout root = new LinearLayout(context);
                // Orientation 1 is vertical, so the title, message and button row stack from top
                // to bottom.
                root.setOrientation(1);
                root.setPadding((int) (24f * density), (int) (24f * density), (int) (24f * density), (int) (24f * density));
                root.setBackgroundColor(0xFF1A1A1A);
                // Gravity 1 centres the children horizontally.
                root.setGravity(1);
                TextView tv = new TextView(context);
                tv.setText("Excluir todos os Jogos?");
                tv.setTextColor(0xFFFFFFFF);
                tv.setTextSize(18f);
                // Style 1 is bold.
                tv.setTypeface(null, 1);
                // Gravity 17 is CENTER, so the text is centred both horizontally and vertically.
                tv.setGravity(17);
                tv.setPadding(0, 0, 0, (int) (12f * density));
                root.addView(tv);
                TextView tvMsg = new TextView(context);
                tvMsg.setText("Isso apagará todas as ROMs de jogos baixadas para o dispositivo. Você precisará baixá-los novamente para jogar.");
                tvMsg.setTextColor(0xFFCCCCCC);
                tvMsg.setTextSize(14f);
                tvMsg.setGravity(17);
                tvMsg.setPadding(0, 0, 0, (int) (20f * density));
                root.addView(tvMsg);
                LinearLayout buttons = new LinearLayout(context);
                // Orientation 0 is horizontal, so the two buttons sit side by side.
                buttons.setOrientation(0);
                // 8388613 is Gravity.END, which pushes the buttons to the trailing edge.
                buttons.setGravity(8388613);
                root.addView(buttons);
                // The dialog is created before its buttons so that their listeners can be given
                // it. The translucent full-screen theme leaves the look to the card and the window
                // settings below.
                AlertDialog delDialog = new AlertDialog.Builder(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(root).create();
                TextView btnDel = new TextView(context);
                btnDel.setText("Excluir");
                btnDel.setTextColor(0xFFEF4444);
                btnDel.setTextSize(16f);
                btnDel.setTypeface(null, 1);
                btnDel.setPadding((int) (16f * density), (int) (8f * density), (int) (16f * density), (int) (8f * density));
                // Making the text views clickable and focusable lets them act as buttons,
                // including under focus navigation without touch.
                btnDel.setClickable(true);
                btnDel.setFocusable(true);
                // Delete is given the dialog together with the context and the host fragment,
                // while Cancel below receives only the dialog.
                btnDel.setOnClickListener(new DialogClickListener(delDialog, context, host, 5));
                buttons.addView(btnDel);
                TextView btnCancel = new TextView(context);
                btnCancel.setText("Cancelar");
                btnCancel.setTextColor(0xFFFFFFFF);
                btnCancel.setTextSize(16f);
                btnCancel.setPadding((int) (16f * density), (int) (8f * density), (int) (16f * density), (int) (8f * density));
                btnCancel.setClickable(true);
                btnCancel.setFocusable(true);
                btnCancel.setOnClickListener(new CancelClickListener(delDialog, 10));
                buttons.addView(btnCancel);
                // Window size and background are applied only after show(). Because getWindow()
                // may return null, that styling is skipped in that case.
                delDialog.show();
                Window w2 = delDialog.getWindow();
                if (w2 != null) {
                    // The width is fixed at 320dp (640 px at density 2.0), the height wraps the
                    // content, and the window is centred.
                    w2.setLayout((int) (320f * density), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    w2.setGravity(17);
                    // A solid 0xFF1E1E1E background replaces the theme's translucent one behind
                    // the 0xFF1A1A1A card.
                    w2.setBackgroundDrawable(new ColorDrawable(0xFF1E1E1E));
                }
                // The result carries no data; both paths return RenewHelper.UNIT.
                return RenewHelper.UNIT;
            }
            // Same layout and window sizing as mode 0; only the title, message, confirm label and
            // listeners differ.
            default: {
                dialog.dismiss();
                float density = host.getResources().getDisplayMetrics().density;
                LinearLayout root = new LinearLayout(context);
                root.setOrientation(1);
                root.setPadding((int) (24f * density), (int) (24f * density), (int) (24f * density), (int) (24f * density));
                root.setBackgroundColor(0xFF1A1A1A);
                root.setGravity(1);
                TextView tv = new TextView(context);
                tv.setText("Limpar Cache e Salve?");
                tv.setTextColor(0xFFFFFFFF);
                tv.setTextSize(18f);
                tv.setTypeface(null, 1);
                tv.setGravity(17);
                tv.setPadding(0, 0, 0, (int) (12f * density));
                root.addView(tv);
                TextView tvMsg = new TextView(context);
                tvMsg.setText("Isso apagará todo o seu progresso salvo nos jogos retro. Esta ação não pode ser desfeita.");
                tvMsg.setTextColor(0xFFCCCCCC);
                tvMsg.setTextSize(14f);
                tvMsg.setGravity(17);
                tvMsg.setPadding(0, 0, 0, (int) (20f * density));
                root.addView(tvMsg);
                LinearLayout buttons = new LinearLayout(context);
                buttons.setOrientation(0);
                buttons.setGravity(8388613);
                root.addView(buttons);
                AlertDialog delDialog = new AlertDialog.Builder(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(root).create();
                TextView btnDel = new TextView(context);
                btnDel.setText("Limpar");
                btnDel.setTextColor(0xFFEF4444);
                btnDel.setTextSize(16f);
                btnDel.setTypeface(null, 1);
                btnDel.setPadding((int) (16f * density), (int) (8f * density), (int) (16f * density), (int) (8f * density));
                btnDel.setClickable(true);
                btnDel.setFocusable(true);
                // Here the confirm listener receives the dialog and context but not the host
                // fragment.
                btnDel.setOnClickListener(new ClickHandler2(delDialog, 14, context));
                buttons.addView(btnDel);
                TextView btnCancel = new TextView(context);
                btnCancel.setText("Cancelar");
                btnCancel.setTextColor(0xFFFFFFFF);
                btnCancel.setTextSize(16f);
                btnCancel.setPadding((int) (16f * density), (int) (8f * density), (int) (16f * density), (int) (8f * density));
                btnCancel.setClickable(true);
                btnCancel.setFocusable(true);
                btnCancel.setOnClickListener(new CancelClickListener(delDialog, 11));
                buttons.addView(btnCancel);
                delDialog.show();
                Window w2 = delDialog.getWindow();
                if (w2 != null) {
                    w2.setLayout((int) (320f * density), android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                    w2.setGravity(17);
                    w2.setBackgroundDrawable(new ColorDrawable(0xFF1E1E1E));
                }
                return RenewHelper.UNIT;
            }
        }
    }
}
