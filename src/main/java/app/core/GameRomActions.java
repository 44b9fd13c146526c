/*
 * Runs a per-game action, chosen by mode, on the RetroGame passed to invoke. Both paths map the
 * game to a file in the app's retro_roms directory, named from the ROM name with unsafe characters
 * replaced plus the extension. Mode 0 launches NativeGameActivity when that file has content;
 * otherwise it shows a non-cancelable progress dialog and starts a background download that
 * receives the dialog and its progress views. Any other mode offers to delete the local file
 * through a confirmation dialog, or shows a toast when no file exists.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.LifecycleOwnerKt;

import com.pribenia.flix.NativeGameActivity;
import com.lanvefen.RetroGame;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class GameRomActions implements Action2 {
    /**
     * Selects the action: 0 plays or downloads, and every other value asks to delete the local
     * ROM.
     */
    public final int mode;
    public final RetroFragment host;

    public GameRomActions(RetroFragment host, int mode) {
        super();
        this.mode = mode;
        this.host = host;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.mode) {
            case 0: {
                RetroGame game = (RetroGame) obj;
                // Calling getClass() throws NullPointerException for a null game before any file
                // work starts.
                game.getClass();
                RetroFragment host = this.host;
                // Created on demand so a new ROM file has a parent directory to be written into.
                File retroRomsDir = new File(host.requireContext().getFilesDir(), "retro_roms");
                if (!retroRomsDir.exists()) {
                    retroRomsDir.mkdirs();
                }
                // Any character other than ASCII letters, digits, dot or hyphen becomes an
                // underscore, so "Zelda: Link's Awakening" becomes "Zelda__Link_s_Awakening"
                // before it is passed with "." and the extension to Strings.concatThree.
                Pattern compile = Pattern.compile("[^a-zA-Z0-9.-]");
                compile.getClass();
                String romName = game.getRomName();
                romName.getClass();
                Matcher matcher = compile.matcher(romName);
                String replaceAll = matcher.replaceAll("_");
                replaceAll.getClass();
                String gameName = Strings.concatThree(replaceAll, ".", game.getExt());
                File romFile = new File(retroRomsDir, gameName);
                // A zero-length file counts as not downloaded, so an empty file leads to a new
                // download rather than a launch.
                if (romFile.exists() && romFile.length() > 0) {
                    // The player receives the absolute path, the category and the title through
                    // these three extras.
                    Intent playerActivityIntent = new Intent(host.requireContext(), NativeGameActivity.class);
                    playerActivityIntent.putExtra("local_rom_file", romFile.getAbsolutePath());
                    playerActivityIntent.putExtra("local_rom_platform", game.getCategoria());
                    playerActivityIntent.putExtra("local_rom_title", game.getNome());
                    host.startActivity(playerActivityIntent);
                } else {
                    String gameTitle = game.getNome();
                    Context context = host.requireContext();
                    LinearLayout layout = new LinearLayout(context);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    float density = layout.getResources().getDisplayMetrics().density;
                    // Sizes are given in dp and scaled by screen density; at density 2.0 the 24 dp
                    // padding becomes 48 px.
                    int spacing = (int) (density * 24.0F);
                    layout.setPadding(spacing, spacing, spacing, spacing);
                    layout.setGravity(17);
                    layout.setBackgroundColor(-14803426);
                    TextView textView = new TextView(context);
                    textView.setText("Baixando " + gameTitle + "...");
                    textView.setTextColor(-1);
                    textView.setTextSize(16.0F);
                    float textPadding = textView.getResources().getDisplayMetrics().density;
                    textView.setPadding(0, 0, 0, (int) (12.0F * textPadding));
                    textView.setGravity(17);
                    // A horizontal, determinate bar with a range of 0 to 100, shown beside a label
                    // that starts at 0%.
                    ProgressBar progressBar = new ProgressBar(
                            (Context) context,
                            (android.util.AttributeSet) null,
                            (int) android.R.attr.progressBarStyleHorizontal);
                    progressBar.setLayoutParams((android.view.ViewGroup.LayoutParams) new LinearLayout.LayoutParams((int) -1,
                            (int) (8.0F * progressBar.getResources()
                                    .getDisplayMetrics().density)));
                    progressBar.setIndeterminate(false);
                    progressBar.setMax(100);
                    progressBar.setProgressTintList(ColorStateList.valueOf(-1096636));
                    progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(-12303292));
                    TextView percentLabel = new TextView(context);
                    percentLabel.setText("0%");
                    percentLabel.setTextColor(-1096636);
                    percentLabel.setTextSize(14.0F);
                    percentLabel.setTypeface((Typeface) null, Typeface.BOLD);
                    percentLabel.setPadding(0, (int) (8.0F * percentLabel.getResources()
                            .getDisplayMetrics().density), 0, 0);
                    percentLabel.setGravity(17);
                    layout.addView((View) textView);
                    layout.addView((View) progressBar);
                    layout.addView((View) percentLabel);
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView((View) layout);
                    // The user cannot dismiss the dialog; it is handed to the download task
                    // together with the bar and the label.
                    builder.setCancelable(false);
                    AlertDialog dialog = builder.create();
                    dialog.getClass();
                    dialog.show();
                    // The window is sized only after show(), and a null window skips the sizing;
                    // at density 2.0 the width is 340 × 2.0 = 680 px.
                    Window window = dialog.getWindow();
                    if (window != null) {
                        float density2 = host.getResources().getDisplayMetrics().density;
                        window.setLayout((int) (340.0F * density2), -2);
                        window.setGravity(17);
                        window.setBackgroundDrawable(new ColorDrawable(-14803426));
                    }
                    // The task runs on the IO dispatcher inside the fragment's lifecycle scope, so
                    // its lifetime follows the fragment rather than this action object.
                    CoroutineBuilder.startCoroutine(LifecycleOwnerKt.getLifecycleScope(host), kotlinx.coroutines.Dispatchers.getIO(), new RetroGameDownloadTask(game, romFile, host, progressBar, percentLabel, dialog, null, 1), 2);
                }
                return RenewHelper.UNIT;
            }
            // Unlike mode 0, the directory is not created here, and any existing file, even an
            // empty one, can be offered for deletion.
            default: {
                RetroGame game = (RetroGame) obj;
                game.getClass();
                RetroFragment host = this.host;
                Context context = host.requireContext();
                File retroRomsDir = new File(context.getFilesDir(), "retro_roms");
                Pattern compile = Pattern.compile("[^a-zA-Z0-9.-]");
                compile.getClass();
                String romName = game.getRomName();
                romName.getClass();
                String gameName = compile.matcher(romName).replaceAll("_");
                gameName.getClass();
                gameName = Strings.concatThree(gameName, ".", game.getExt());
                File romFile = new File(retroRomsDir, gameName);
                // A missing file only produces a short toast saying the game has not been
                // downloaded yet.
                if (!romFile.exists()) {
                    String msg = "Este jogo ainda não foi baixado.";
                    Toast.makeText((Context) context, (CharSequence) msg, Toast.LENGTH_SHORT).show();
                } else {
                    float density = host.getResources().getDisplayMetrics().density;
                    LinearLayout layout = new LinearLayout((Context) context);
                    layout.setOrientation(LinearLayout.VERTICAL);
                    int dialogPadding = (int) (24.0F * density);
                    layout.setPadding(dialogPadding, dialogPadding, dialogPadding, dialogPadding);
                    layout.setBackgroundColor(-15066598);
                    layout.setGravity(1);
                    TextView confirmTitle = new TextView((Context) context);
                    confirmTitle.setText("Excluir ROM do jogo?");
                    confirmTitle.setTextColor(-1);
                    confirmTitle.setTextSize(18.0F);
                    confirmTitle.setTypeface((Typeface) null, Typeface.BOLD);
                    confirmTitle.setGravity(17);
                    confirmTitle.setPadding(0, 0, 0, (int) (12.0F * density));
                    layout.addView((View) confirmTitle);
                    TextView confirmMessage = new TextView((Context) context);
                    confirmMessage.setText("Deseja excluir os dados locais de " + game.getNome() + "? Você precisará baixar o arquivo novamente se quiser jogar.");
                    confirmMessage.setTextColor(-3355444);
                    confirmMessage.setTextSize(14.0F);
                    confirmMessage.setGravity(17);
                    int messagePadding = (int) (20.0F * density);
                    confirmMessage.setPadding(0, 0, 0, messagePadding);
                    layout.addView((View) confirmMessage);
                    LinearLayout buttonRow = new LinearLayout((Context) context);
                    buttonRow.setOrientation(LinearLayout.HORIZONTAL);
                    buttonRow.setGravity(8388613);
                    layout.addView((View) buttonRow);
                    // The dialog is built before the buttons because both click listeners receive
                    // it.
                    AlertDialog.Builder builder = new AlertDialog.Builder(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView((View) layout);
                    AlertDialog dialog = builder.create();
                    dialog.getClass();
                    TextView deleteButton = new TextView((Context) context);
                    deleteButton.setText("Excluir");
                    deleteButton.setTextColor(-1096636);
                    deleteButton.setTextSize(16.0F);
                    deleteButton.setTypeface((Typeface) null, Typeface.BOLD);
                    int deletePadding = (int) (16.0F * density);
                    int deleteVerticalPadding = (int) (8.0F * density);
                    deleteButton.setPadding(deletePadding, deleteVerticalPadding, deletePadding, deleteVerticalPadding);
                    deleteButton.setClickable(true);
                    deleteButton.setFocusable(true);
                    // The listener receives the dialog, the ROM file, the host fragment, the
                    // context and the game.
                    deleteButton.setOnClickListener(new DeleteClickListener(dialog, romFile, host, context, game));
                    buttonRow.addView((View) deleteButton);
                    TextView cancelButton = new TextView((Context) context);
                    cancelButton.setText("Cancelar");
                    cancelButton.setTextColor(-1);
                    cancelButton.setTextSize(16.0F);
                    // Cancel reuses the delete button's paddings so the two buttons match in the
                    // row.
                    cancelButton.setPadding(deletePadding, deleteVerticalPadding, deletePadding, deleteVerticalPadding);
                    cancelButton.setClickable(true);
                    cancelButton.setFocusable(true);
                    cancelButton.setOnClickListener(new CancelClickListener(dialog, 12));
                    buttonRow.addView((View) cancelButton);
                    // As in mode 0, the window is sized after show(); the 320 dp width becomes 640
                    // px at density 2.0.
                    dialog.show();
                    Window window = dialog.getWindow();
                    if (window != null) {
                        window.setLayout((int) (320.0F * density), -2);
                        window.setGravity(17);
                        window.setBackgroundDrawable(new ColorDrawable(-14803426));
                    }
                }
                return RenewHelper.UNIT;
            }
        }
    }

}
