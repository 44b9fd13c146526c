/*
 * Click listener that uses kind to choose one of six actions, with three references carrying that
 * action's objects, cast at click time. Kind 0 reports an EPG listing selection and refreshes that
 * row's details. Kind 1 forwards two strings to a category callback. Kind 2 closes a dialog and
 * sends one dismiss request per feedback item. Kind 3 switches parental control through a PIN
 * dialog, kind 4 resets saved controller mappings, and any other kind deletes downloaded games.
 */
package app.core;

import androidx.appcompat.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.lanvefen.EpgListing;
import com.lanvefen.MainActivity;
import com.lanvefen.ResolvedFeedback;
import com.lanvefen.mobile.R;

import java.io.File;
import java.util.Iterator;
import java.util.List;

public final class DialogClickListener implements android.view.View.OnClickListener {
    public final int kind;
    public final Object ref1;
    public final Object ref2;
    public final Object ref3;

    /**
     * Kind comes last, and the three references must have the types its branch casts to, or the
     * click throws ClassCastException.
     */
    public DialogClickListener(Object ref1, Object ref2, Object ref3, int kind) {
        this.kind = kind;
        this.ref1 = ref1;
        this.ref2 = ref2;
        this.ref3 = ref3;
    }

    @Override
    public final void onClick(android.view.View v) {
        int kind = this.kind;
        int i = 0;
        switch (kind) {
            case 0:
                EpgRowController epgRowController = (EpgRowController) this.ref1;
                EpgListing epgListing = (EpgListing) this.ref2;
                EpgRowHolder epgRowHolder = (EpgRowHolder) this.ref3;
                epgRowController.selectionListener.onSelected(epgListing);
                // The selection listener is notified before the details are redrawn, and the row's
                // focus is read at click time.
                epgRowController.updateDetails(epgRowHolder.textView, epgListing, epgRowHolder.rowView.hasFocus());
                return;
            case 1:
                // ref2 becomes the first argument of onItemSelected and ref3 the second.
                String str = (String) this.ref2;
                CategoryAdapter categoryAdapter = (CategoryAdapter) this.ref1;
                String str2 = (String) this.ref3;
                ((ApiCallback) categoryAdapter.listener).onItemSelected(str, str2);
                return;
            case 2:
                android.app.AlertDialog hlsParser = (android.app.AlertDialog) this.ref1;
                List arrayList = (List) this.ref2;
                MainActivity mainActivity = (MainActivity) this.ref3;
                MainActivityCompanion companion = MainActivity.Companion;
                // The dialog closes before any request is sent, and each request is only enqueued,
                // so the loop does not wait for replies.
                hlsParser.dismiss();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ResolvedFeedback bugReportResponse = (ResolvedFeedback) it.next();
                    IptvSyncManager apiClient = mainActivity.apiClient;
                    // The reply handler returns RenewHelper.UNIT without reading the reply.
                    Action2 sharedPreferencesEditor = reply -> RenewHelper.UNIT;
                    ((IptvSyncManager) apiClient.owner).panelApi((String) apiClient.httpClient).dismissFeedbackNotification("dismiss_feedback_notification", bugReportResponse.getId()).enqueue(new ApiCallback2(sharedPreferencesEditor, 26));
                }
                return;
            case 3:
                SwitchCompat switchCompat = (SwitchCompat) this.ref1;
                ProfileFragment profileFragment = (ProfileFragment) this.ref2;
                SharedPreferences sharedPreferences = (SharedPreferences) this.ref3;
                // The switch has already toggled when onClick runs, so checked here means the user
                // turned it on. It is forced back to unchecked before the PIN dialog opens, and
                // PinVerifier receives the switch and preferences for what follows.
                if (switchCompat.isChecked()) {
                    switchCompat.setChecked(false);
                    PinVerifier pinVerifier = new PinVerifier(sharedPreferences, switchCompat, profileFragment, 1);
                    android.view.View view2 = LayoutInflater.from(profileFragment.requireContext()).inflate(R.layout.layout_parental_control, null);
                    AlertDialog.Builder builder = new AlertDialog.Builder(profileFragment.requireContext()).setView(view2);
                    // Back presses and outside touches cannot close the dialog, which leaves only
                    // its own buttons.
                    builder.setCancelable(false);
                    AlertDialog create = builder.create();
                    List pinFields = java.util.Arrays.asList(new EditText[]{
                        (EditText) view2.findViewById(R.id.pin_1),
                        (EditText) view2.findViewById(R.id.pin_2),
                        (EditText) view2.findViewById(R.id.pin_3),
                        (EditText) view2.findViewById(R.id.pin_4)});
                    // Each of the four PIN fields gets a watcher built from its position 0 to 3
                    // and the whole field list, for example pin_3 gets index 2.
                    for (Object obj : pinFields) {
                        int i3 = i + 1;
                        if (i < 0) {
                            kotlin.collections.CollectionsKt.throwIndexOverflow();
                            throw null;
                        }
                        ((EditText) obj).addTextChangedListener(new PinTextWatcher(i, 1, pinFields));
                        i = i3;
                    }
                    ((Button) view2.findViewById(R.id.btn_confirm)).setOnClickListener(new ConfirmClickListener(pinFields, profileFragment, create, pinVerifier, 5));
                    ((Button) view2.findViewById(R.id.btn_cancel)).setOnClickListener(new CancelClickListener(create, 9));
                    create.show();
                    return;
                }
                // An unchecked switch clears parental_control_unlocked right away, with no PIN,
                // and a short toast reports that adult content is blocked.
                sharedPreferences.edit().putBoolean("parental_control_unlocked", false).apply();
                android.widget.Toast.makeText(profileFragment.getContext(), "Conteúdo adulto bloqueado!", android.widget.Toast.LENGTH_SHORT).show();
                return;
            case 4:
                android.app.Activity activity = (android.app.Activity) this.ref1;
                String str3 = (String) this.ref2;
                android.app.Activity activity2 = (android.app.Activity) this.ref3;
                try {
                    android.content.SharedPreferences.Editor edit = activity.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).edit();
                    // At most 16 button slots are cleared. A layout with 20 button names clears
                    // keys 0 to 15, and one with 10 names clears keys 0 to 9.
                    int min = Math.min(ControllerMapper.getButtonNames(str3).size(), 16);
                    for (int i4 = 0; i4 < min; i4++) {
                        edit.remove(ControllerMapper.buildPrefKey(i4, str3));
                    }
                    edit.apply();
                    // Any exception ends the click silently, with no toast and no reopened dialog,
                    // and if it comes before apply no key is removed.
                    android.widget.Toast.makeText(activity, "Mapeamento padrão restaurado!", android.widget.Toast.LENGTH_SHORT).show();
                    GamepadDialogs.showMappingDialog(activity2, str3, null);
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                AlertDialog hlsParser2 = (AlertDialog) this.ref1;
                Context context = (Context) this.ref2;
                RetroFragment retroFragment = (RetroFragment) this.ref3;
                hlsParser2.dismiss();
                // The retro_roms folder under the app's files directory is deleted only when it
                // exists as a directory. The fragment's adapter is refreshed when it has one, and
                // the toast is shown in both cases.
                File file = new File(context.getFilesDir(), "retro_roms");
                if (file.exists() && file.isDirectory()) {
                    kotlin.io.FilesKt.deleteRecursively(file);
                }
                CategoryAdapter gamesAdapter = retroFragment.gameAdapter;
                if (gamesAdapter != null) {
                    gamesAdapter.notifyDataSetChanged();
                }
                android.widget.Toast.makeText(context, "Todos os jogos baixados foram excluídos!", android.widget.Toast.LENGTH_SHORT).show();
                return;
        }
    }
}
