/*
 * Runs one of several main-screen callbacks, picked by the mode fixed at construction, and every
 * branch returns RenewHelper.UNIT. Modes 0 to 2 act on a chosen stream or category and put adult
 * categories behind the PIN dialog unless pinVerified is set. Modes 3 and 4 refill the activity's
 * categories and allChannels lists in place and then post a MainUiTask to the main thread. Modes
 * 5, 6 and the default only post UI work. Modes 7 and 8 launch, download or offer to delete a
 * retro game, and mode 9 wipes stored session data and opens the login screen.
 */
package app.core;

import android.content.Context;
import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pribenia.flix.NativeGameActivity;
import com.lanvefen.Category;
import com.lanvefen.ConfigResponse;
import com.lanvefen.LiveStream;
import com.lanvefen.LoginActivity;
import com.lanvefen.MainActivity;
import com.lanvefen.RetroGame;
import com.lanvefen.UnitVApp;
import com.lanvefen.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.regex.Pattern;

public final class MainActivityHandler implements Action2 {
    /**
     * Values 0 to 9 each have their own case; any other value, negative ones included, runs the
     * default branch.
     */
    public final int mode;
    public final MainActivity activity;

    public MainActivityHandler(MainActivity mainActivity, int i) {
        this.mode = i;
        this.activity = mainActivity;
    }

    /**
     * The argument's type depends on mode: LiveStream for 0 and 1, Category for 2, List for 3, 4
     * and 6, ConfigResponse for 5 and the default, RetroGame for 7 and 8, and Boolean for 9. A
     * wrong type fails with ClassCastException at the cast.
     */
    @Override
    public final Object invoke(Object obj) {
        // Holds either the full list or its filtered copy in case 3.
        List<Category> cats;
        boolean z;
        switch (this.mode) {
            case 0:
                MainActivity mainActivity2 = this.activity;
                LiveStream liveStream = (LiveStream) obj;
                Player appLog = MainActivity.player;
                // getClass() serves only as a null check here: a null stream throws
                // NullPointerException before any lookup.
                liveStream.getClass();
                // Linear search for the first category whose id equals the stream's category id.
                // The loop reuses obj to hold the match, or sets it to null when the list runs
                // out.
                Iterator it = ((Iterable) AppSession.categories).iterator();
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (StringUtils2.areEqual(((Category) next).getCategoryId(), liveStream.getCategoryId())) {
                            obj = next;
                            break;
                        }
                    } else {
                        obj = null;
                        break;
                    }
                }
                Category category = (Category) obj;
                // A missing category or a null name becomes the empty string, so the stream is
                // judged by isAdult on "" instead of failing.
                String categoryName = category != null ? category.getCategoryName() : null;
                if (categoryName == null) {
                    categoryName = "";
                }
                CategoryPatterns categoryPatterns = ChannelFilter.nonAlphanumericPattern;
                boolean isAdult = ChannelFilter.isAdult(categoryName);
                // The play action is built once. It is either run at once or wrapped in a
                // PinGuardedAction for the PIN dialog, so both paths start the same stream.
                PlayStreamAction playStreamAction = new PlayStreamAction(mainActivity2, liveStream, 1);
                if (isAdult) {
                    // When pinVerified is already true, the dialog is skipped and the stream plays
                    // directly.
                    if (mainActivity2.pinVerified) {
                        playStreamAction.call();
                    } else {
                        mainActivity2.showPinDialog(new PinGuardedAction(mainActivity2, 1, playStreamAction));
                    }
                } else {
                    playStreamAction.call();
                }
                return RenewHelper.UNIT;
            case 1:
                MainActivity mainActivity3 = this.activity;
                LiveStream liveStream2 = (LiveStream) obj;
                Player appLog2 = MainActivity.player;
                liveStream2.getClass();
                // The list is re-filtered only while the favourites pseudo-category "-1" (added in
                // case 3) is selected. With any other selection this mode does nothing beyond the
                // null check.
                if (StringUtils2.areEqual(mainActivity3.selectedCategoryId, "-1")) {
                    mainActivity3.filterChannelsByCategory("-1");
                }
                return RenewHelper.UNIT;
            case 2:
                MainActivity mainActivity4 = this.activity;
                Category category2 = (Category) obj;
                Player appLog3 = MainActivity.player;
                category2.getClass();
                String categoryName2 = category2.getCategoryName();
                CategoryPatterns categoryPatterns2 = ChannelFilter.nonAlphanumericPattern;
                // Adult categories need the PIN unless pinVerified is set. The dialog receives a
                // PinGuardedAction carrying the category instead of applying the category now.
                if (ChannelFilter.isAdult(categoryName2)) {
                    if (mainActivity4.pinVerified) {
                        // Applying a category sets the label text, closes the category list, then
                        // filters channels by the category id. The non-adult branch below repeats
                        // the same three steps in the same order.
                        TextView textView = mainActivity4.tvSelectedCategory;
                        if (textView != null) {
                            textView.setText(category2.getCategoryName());
                            mainActivity4.toggleCategoryList(false);
                            mainActivity4.filterChannelsByCategory(category2.getCategoryId());
                        } else {
                            // A null tvSelectedCategory is reported through the helper. The throw
                            // null after it ends the branch even if the helper returns.
                            StringUtils2.throwUninitializedProperty("tvSelectedCategory");
                            throw null;
                        }
                    } else {
                        mainActivity4.showPinDialog(new PinGuardedAction(mainActivity4, 2, category2));
                    }
                } else {
                    TextView textView2 = mainActivity4.tvSelectedCategory;
                    if (textView2 != null) {
                        textView2.setText(category2.getCategoryName());
                        mainActivity4.toggleCategoryList(false);
                        mainActivity4.filterChannelsByCategory(category2.getCategoryId());
                    } else {
                        StringUtils2.throwUninitializedProperty("tvSelectedCategory");
                        throw null;
                    }
                }
                return RenewHelper.UNIT;
            case 3:
                MainActivity mainActivity5 = this.activity;
                List list = (List) obj;
                Player appLog4 = MainActivity.player;
                list.getClass();
                // The list is cleared and rebuilt in place, so the activity keeps the same
                // ArrayList object. The two fixed entries, with ids "-1" and "0", always come
                // first.
                ArrayList arrayList = mainActivity5.categories;
                arrayList.clear();
                arrayList.add(new Category("-1", "Favoritos \u2b50\u0090"));
                arrayList.add(new Category("0", "Todos os Canais"));
                // SHOW_ADULT_CHANNELS defaults to false. Unless it is set, categories whose names
                // match isAdult are dropped.
                if (mainActivity5.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).getBoolean("SHOW_ADULT_CHANNELS", false)) {
                    cats = list;
                } else {
                    // Keeps each category for which isAdult returns false, in input order.
                    // Example: for input [A, B] where isAdult is true only for B, the copy is [A],
                    // and categories ends as [-1, 0, A].
                    Collection arrayList2 = new ArrayList();
                    for (Object obj2 : list) {
                        String categoryName3 = ((Category) obj2).getCategoryName();
                        CategoryPatterns categoryPatterns3 = ChannelFilter.nonAlphanumericPattern;
                        if (ChannelFilter.isAdult(categoryName3)) {
                            z = false;
                        } else {
                            z = true;
                        }
                        if (z) {
                            arrayList2.add(obj2);
                        }
                    }
                    cats = (List) arrayList2;
                }
                arrayList.addAll(cats);
                // runOnUiThread runs the task at once on the main thread or queues it from any
                // other thread. Either way, the list is complete before the task is posted.
                mainActivity5.runOnUiThread(new MainUiTask(mainActivity5, 4));
                return RenewHelper.UNIT;
            case 4:
                MainActivity mainActivity6 = this.activity;
                List list2 = (List) obj;
                Player appLog5 = MainActivity.player;
                list2.getClass();
                // Replaces every channel in place with the received list, then posts MainUiTask
                // mode 3.
                ArrayList arrayList3 = mainActivity6.allChannels;
                arrayList3.clear();
                arrayList3.addAll(list2);
                mainActivity6.runOnUiThread(new MainUiTask(mainActivity6, 3));
                return RenewHelper.UNIT;
            case 5:
                MainActivity mainActivity7 = this.activity;
                ConfigResponse configResponse = (ConfigResponse) obj;
                Player appLog6 = MainActivity.player;
                // Unlike modes 3 and 4, no activity state changes before this post.
                mainActivity7.runOnUiThread(new MainUiTask(mainActivity7, 1));
                return RenewHelper.UNIT;
            case 6:
                Activity activity = this.activity;
                List list3 = (List) obj;
                Player appLog7 = MainActivity.player;
                // A null or empty list is dropped without posting any UI work.
                if (list3 != null && !list3.isEmpty()) {
                    activity.runOnUiThread(new DispatchRunnable2(activity, 26, list3));
                }
                return RenewHelper.UNIT;
            case 7:
                MainActivity mainActivity8 = this.activity;
                RetroGame retroGame = (RetroGame) obj;
                Player appLog8 = MainActivity.player;
                retroGame.getClass();
                // A restricted account gets a message dialog instead of the game. The title and
                // icon follow the isBlocked result stored in d, which picks blocked over expired.
                if (BlockStatus.isRestricted(mainActivity8)) {
                    // This action is handed to the close listener together with d and the dialog,
                    // so the listener receives both the block state and the follow-up action.
                    MainActivityAction mainActivityAction = new MainActivityAction(mainActivity8, 0);
                    boolean d = BlockStatus.isBlocked(mainActivity8);
                    String str = d ? "ACESSO BLOQUEADO" : "ACESSO EXPIRADO";
                    String str2 = BlockStatus.isBlocked(mainActivity8) ? "Acesso Bloqueado. Entre em contato com seu revendedor." : "Acesso Expirado. Renove sua assinatura para continuar assistindo.";
                    int i = d ? android.R.drawable.ic_dialog_alert : R.drawable.ic_notify_message;
                    View inflate = LayoutInflater.from(mainActivity8).inflate(R.layout.layout_dialog_message, null);
                    // The dialog is created before its views are filled in, because the close
                    // listener needs the AlertDialog reference.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mainActivity8, R.style.CustomDialogTheme).setView(inflate);
                    builder.setCancelable(true);
                    AlertDialog create = builder.create();
                    create.getClass();
                    ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_dialog_icon);
                    TextView textView3 = (TextView) inflate.findViewById(R.id.tv_dialog_title);
                    TextView textView4 = (TextView) inflate.findViewById(R.id.tv_dialog_message);
                    Button button = (Button) inflate.findViewById(R.id.btn_dialog_close);
                    imageView.setImageResource(i);
                    textView3.setText(str);
                    textView4.setText(str2);
                    button.setText("ENTENDI");
                    button.setOnClickListener(new MessageDialogCloseListener(create, d, mainActivity8, mainActivityAction));
                    // A back press, allowed by setCancelable(true), goes to
                    // MessageDialogCancelListener rather than to the close button's listener.
                    create.setOnCancelListener(new MessageDialogCancelListener(mainActivity8, 0));
                    create.show();
                    // Called after show(), so the close button is the focused view once the dialog
                    // appears.
                    button.requestFocus();
                } else {
                    // ROMs are cached under filesDir/retro_roms. mkdirs creates the folder on
                    // first use, and its result is not checked.
                    File file = new File(mainActivity8.getFilesDir(), "retro_roms");
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                    String romName = retroGame.getRomName();
                    // Every character other than ASCII letters, digits, '.' and '-' becomes '_'
                    // before the extension is added. Example: name "Super Mario: World" with ext
                    // "smc" gives "Super_Mario__World.smc", since the colon and the space are each
                    // replaced.
                    Pattern compile = Pattern.compile("[^a-zA-Z0-9.-]");
                    compile.getClass();
                    romName.getClass();
                    String replaceAll = compile.matcher(romName).replaceAll("_");
                    replaceAll.getClass();
                    String d2 = Strings.concat(replaceAll, ".", retroGame.getExt());
                    File file2 = new File(file, d2);
                    // Any file already at that path counts as downloaded and is launched directly,
                    // with its absolute path, platform and title as extras. Its size and contents
                    // are not checked.
                    if (file2.exists()) {
                        Intent intent = new Intent(mainActivity8, NativeGameActivity.class);
                        intent.putExtra("local_rom_file", file2.getAbsolutePath());
                        intent.putExtra("local_rom_platform", retroGame.getCategoria());
                        intent.putExtra("local_rom_title", retroGame.getNome());
                        mainActivity8.startActivity(intent);
                    } else {
                        String nome = retroGame.getNome();
                        LinearLayout linearLayout = new LinearLayout(mainActivity8);
                        linearLayout.setOrientation(1);
                        // Sizes here are dp converted to pixels by density. At density 2.0, the
                        // 24dp padding is 48px.
                        int i2 = (int) (linearLayout.getResources().getDisplayMetrics().density * 24.0f);
                        linearLayout.setPadding(i2, i2, i2, i2);
                        linearLayout.setGravity(17);
                        linearLayout.setBackgroundColor(-14803426);
                        TextView textView5 = new TextView(mainActivity8);
                        textView5.setText("Baixando " + nome + "...");
                        textView5.setTextColor(-1);
                        textView5.setTextSize(16.0f);
                        textView5.setPadding(0, 0, 0, (int) (textView5.getResources().getDisplayMetrics().density * 12.0f));
                        textView5.setGravity(17);
                        ProgressBar progressBar = new ProgressBar(mainActivity8, null, android.R.attr.progressBarStyleHorizontal);
                        progressBar.setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (progressBar.getResources().getDisplayMetrics().density * 8.0f)));
                        progressBar.setIndeterminate(false);
                        // Progress runs from 0 to 100, matching the "0%" label below, which the
                        // download task receives together with the bar.
                        progressBar.setMax(100);
                        progressBar.setProgressTintList(ColorStateList.valueOf(-1096636));
                        progressBar.setProgressBackgroundTintList(ColorStateList.valueOf(-12303292));
                        TextView textView6 = new TextView(mainActivity8);
                        textView6.setText("0%");
                        textView6.setTextColor(-1096636);
                        textView6.setTextSize(14.0f);
                        textView6.setTypeface(null, 1);
                        textView6.setPadding(0, (int) (textView6.getResources().getDisplayMetrics().density * 8.0f), 0, 0);
                        textView6.setGravity(17);
                        linearLayout.addView(textView5);
                        linearLayout.addView(progressBar);
                        linearLayout.addView(textView6);
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(mainActivity8, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(linearLayout);
                        // Not cancelable, so a back press does not close the dialog. The dialog is
                        // handed to the download task as create2.
                        builder2.setCancelable(false);
                        AlertDialog create2 = builder2.create();
                        create2.getClass();
                        create2.show();
                        // Window size, gravity and background are applied after show(). The block
                        // is skipped when getWindow returns null.
                        Window window = create2.getWindow();
                        if (window != null) {
                            window.setLayout((int) (340.0f * mainActivity8.getResources().getDisplayMetrics().density), -2);
                            window.setGravity(17);
                            window.setBackgroundDrawable(new ColorDrawable(-14803426));
                        }
                        // The download runs on Dispatchers.IO inside the activity's
                        // lifecycleScope, so it is cancelled when the activity is destroyed. The
                        // task receives the target file, the progress bar, the percent label and
                        // the dialog.
                        CoroutineBuilder.startCoroutine(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity8), kotlinx.coroutines.Dispatchers.getIO(), new RetroGameDownloadTask(retroGame, file2, mainActivity8, progressBar, textView6, create2, null, 0), 2);
                    }
                }
                return RenewHelper.UNIT;
            case 8:
                MainActivity mainActivity9 = this.activity;
                RetroGame retroGame2 = (RetroGame) obj;
                Player appLog9 = MainActivity.player;
                retroGame2.getClass();
                // Every size below is dp multiplied by this density. For example, at density 3.0,
                // i3 is 72px and i4 is 60px.
                float f = mainActivity9.getResources().getDisplayMetrics().density;
                LinearLayout linearLayout2 = new LinearLayout(mainActivity9);
                linearLayout2.setOrientation(1);
                int i3 = (int) (24.0f * f);
                int i4 = (int) (20.0f * f);
                linearLayout2.setPadding(i3, i4, i3, i4);
                linearLayout2.setBackgroundColor(-15461356);
                TextView textView7 = new TextView(mainActivity9);
                textView7.setText("Excluir Jogo");
                textView7.setTextColor(-1096636);
                textView7.setTextSize(20.0f);
                textView7.setTypeface(null, 1);
                int i5 = (int) (12.0f * f);
                textView7.setPadding(0, 0, 0, i5);
                linearLayout2.addView(textView7);
                TextView textView8 = new TextView(mainActivity9);
                textView8.setText("Deseja realmente excluir " + retroGame2.getNome() + " do armazenamento local?");
                textView8.setTextColor(-1);
                textView8.setTextSize(15.0f);
                textView8.setPadding(0, 0, 0, i4);
                linearLayout2.addView(textView8);
                // The dialog is built before the button row exists, because the Sim listener needs
                // its reference. Views added to linearLayout2 afterwards still appear, since the
                // dialog holds the layout object itself.
                AlertDialog create3 = new AlertDialog.Builder(mainActivity9, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(linearLayout2).create();
                create3.getClass();
                LinearLayout linearLayout3 = new LinearLayout(mainActivity9);
                linearLayout3.setOrientation(0);
                linearLayout3.setGravity(8388613);
                linearLayout2.addView(linearLayout3);
                TextView textView9 = new TextView(mainActivity9);
                textView9.setText("Sim");
                textView9.setTextColor(-1);
                textView9.setTextSize(14.0f);
                textView9.setTypeface(null, 1);
                textView9.setGravity(17);
                textView9.setFocusable(true);
                textView9.setClickable(true);
                int i6 = (int) (10.0f * f);
                textView9.setPadding(i4, i6, i4, i6);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(-14277082);
                float f2 = 4.0f * f;
                gradientDrawable.setCornerRadius(f2);
                GradientDrawable gradientDrawable2 = new GradientDrawable();
                gradientDrawable2.setColor(-1767148);
                gradientDrawable2.setCornerRadius(f2);
                StateListDrawable stateListDrawable = new StateListDrawable();
                // StateListDrawable takes the first matching state, so the focused entry must come
                // before the empty array, which matches every state.
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable2);
                stateListDrawable.addState(new int[0], gradientDrawable);
                textView9.setBackground(stateListDrawable);
                // Only this listener, given the dialog, the activity twice and the game, handles
                // the deletion. Não only dismisses the dialog.
                textView9.setOnClickListener(new DeleteGameListener(create3, mainActivity9, retroGame2, mainActivity9));
                linearLayout3.addView(textView9);
                View view = new View(mainActivity9);
                // A 12dp-wide spacer between the two buttons.
                view.setLayoutParams(new LinearLayout.LayoutParams(i5, 1));
                linearLayout3.addView(view);
                TextView textView10 = new TextView(mainActivity9);
                textView10.setText("N\u00e3o");
                textView10.setTextColor(-1096636);
                textView10.setTextSize(14.0f);
                textView10.setTypeface(null, 1);
                textView10.setGravity(17);
                textView10.setFocusable(true);
                textView10.setClickable(true);
                textView10.setPadding(i4, i6, i4, i6);
                ColorDrawable colorDrawable = new ColorDrawable(0);
                GradientDrawable gradientDrawable3 = new GradientDrawable();
                gradientDrawable3.setColor(586105924);
                gradientDrawable3.setCornerRadius(f2);
                StateListDrawable stateListDrawable2 = new StateListDrawable();
                // Same ordering as above: focused state first, transparent default last.
                stateListDrawable2.addState(new int[]{android.R.attr.state_focused}, gradientDrawable3);
                stateListDrawable2.addState(new int[0], colorDrawable);
                textView10.setBackground(stateListDrawable2);
                textView10.setOnClickListener(new DialogDismissListener(create3, 5));
                linearLayout3.addView(textView10);
                create3.show();
                Window window2 = create3.getWindow();
                if (window2 != null) {
                    window2.setLayout((int) (320.0f * f), -2);
                    window2.setGravity(17);
                    window2.setBackgroundDrawable(new ColorDrawable(0));
                }
                // Focus starts on Não, so a confirm press right after opening keeps the game.
                textView10.requestFocus();
                return RenewHelper.UNIT;
            case 9:
                MainActivity mainActivity10 = this.activity;
                ((Boolean) obj).getClass();
                Player appLog10 = MainActivity.player;
                UnitVApp app = UnitVApp.instance;
                // Logout order: clear the repository's sync state, drop the current DNS from
                // memory and from its stored CURRENT_DNS key, then clear the favourites, history
                // and XTREAM preference files. The XTREAM file includes the SHOW_ADULT_CHANNELS
                // flag read in case 3.
                ServiceLocator.getInstance().getRepository().clearSyncState(mainActivity10);
                SessionStore a = ServiceLocator.getInstance().sessionStore();
                a.currentDns = null;
                ((SharedPreferences) a.preferences).edit().remove("CURRENT_DNS").apply();
                mainActivity10.getSharedPreferences("FAVORITES_PREFS", Context.MODE_PRIVATE).edit().clear().apply();
                mainActivity10.getSharedPreferences("APP_HISTORY_PREFS", Context.MODE_PRIVATE).edit().clear().apply();
                mainActivity10.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE).edit().clear().apply();
                Intent intent2 = new Intent(mainActivity10, LoginActivity.class);
                intent2.setFlags(268468224);
                // The login screen is started before finish() closes this activity.
                mainActivity10.startActivity(intent2);
                mainActivity10.finish();
                return RenewHelper.UNIT;
            default:
                MainActivity mainActivity11 = this.activity;
                ConfigResponse configResponse2 = (ConfigResponse) obj;
                // Any mode above 9 or below 0 ends up here and posts MainUiTask mode 10. The
                // ConfigResponse cast still fails for any other non-null type.
                mainActivity11.runOnUiThread(new MainUiTask(mainActivity11, 10));
                return RenewHelper.UNIT;
        }
    }
}
