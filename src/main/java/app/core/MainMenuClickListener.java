/*
 * Routes taps from the main screen's menu buttons, tiles and dialogs to one action each, chosen by
 * the integer given at construction. Most branches open a category, search, history or settings
 * screen, passing CATEGORY_ID and CATEGORY_NAME extras, and IS_ANIME for anime views. Several
 * branches first scan the category lists cached in AppSession for the first name matching a
 * keyword and fall back to a fixed id "0" and label when none matches. The other branches toggle
 * the category list, start a library reload, or build message, profile and games-settings dialogs
 * on the shared MainActivity. Any action that reads a late-initialised view of MainActivity needs
 * that view to be set before the click arrives.
 */
package app.core;

import androidx.appcompat.app.AlertDialog;
import androidx.media3.common.Player;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvefen.Category;
import com.lanvefen.HistoryActivity;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.LiveStream;
import com.lanvefen.MainActivity;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.SearchActivity;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.SettingsActivity;
import com.lanvefen.mobile.R;

import java.util.Iterator;

/**
 * One class serves many views: each view gets its own instance whose actionId selects the branch
 * that onClick runs.
 */
public final class MainMenuClickListener implements View.OnClickListener {
    /**
     * Owning screen, used as the Context for intents and dialogs and as the holder of the views
     * and flags that the branches read and write.
     */
    public final MainActivity activity;
    /**
     * Branch selector for onClick; 0 through 23 have their own branches, and any other value opens
     * the games settings dialog.
     */
    public final int actionId;

    /**
     * Stores the action id and activity; nothing is checked here, so an id outside 0..23 only
     * shows up when the view is clicked.
     */
    public MainMenuClickListener(MainActivity mainActivity, int i) {
        this.actionId = i;
        this.activity = mainActivity;
    }

    /**
     * Reads actionId on every click and runs one branch, which ends in a return; no branch runs
     * past its own case.
     */
    @Override
    public final void onClick(View view) {
        int i = this.actionId;
        MainActivity mainActivity = this.activity;
        switch (i) {
            // Series categories with id "0", labelled "Categorias"; the receiving screen gets no
            // IS_ANIME extra here.
            case 0:
                Player appLog = MainActivity.player;
                Intent intent = new Intent(mainActivity, SeriesCategoryActivity.class);
                intent.putExtra("CATEGORY_ID", "0");
                intent.putExtra("CATEGORY_NAME", "Categorias");
                mainActivity.startActivity(intent);
                return;
            // Same extras as case 0, but sent to the movie category screen.
            case 1:
                Player appLog2 = MainActivity.player;
                Intent intent2 = new Intent(mainActivity, MovieCategoryActivity.class);
                intent2.putExtra("CATEGORY_ID", "0");
                intent2.putExtra("CATEGORY_NAME", "Categorias");
                mainActivity.startActivity(intent2);
                return;
            case 2:
                Player appLog3 = MainActivity.player;
                Intent intent3 = new Intent(mainActivity, SeriesCategoryActivity.class);
                intent3.putExtra("CATEGORY_ID", "0");
                intent3.putExtra("CATEGORY_NAME", "Todos");
                intent3.putExtra("IS_ANIME", true);
                mainActivity.startActivity(intent3);
                return;
            case 3:
                Player appLog4 = MainActivity.player;
                // Linear scan for the first series category whose name matches; a later match is
                // never reached, so list order decides the category for duplicates.
                Iterator it = AppSession.seriesCategories.iterator();
                Object obj;
                while (true) {
                    if (it.hasNext()) {
                        Object next = it.next();
                        CategoryPatterns patterns = ChannelFilter.nonAlphanumericPattern;
                        String categoryName = ((Category) next).getCategoryName();
                        // Either keyword is enough; matching goes through
                        // ChannelFilter.containsNormalized, not a plain substring test.
                        if (ChannelFilter.containsNormalized(categoryName, "dublado") || ChannelFilter.containsNormalized(categoryName, "dub")) {
                            obj = next;
                            break;
                        }
                    } else {
                        obj = null;
                        break;
                    }
                }
                // obj is null when the list is empty or nothing matched, which drives the
                // fallbacks below.
                Category category = (Category) obj;
                Intent intent4 = new Intent(mainActivity, SeriesCategoryActivity.class);
                String categoryId = category != null ? category.getCategoryId() : null;
                // Falls back to "0" both when no category matched and when the match has a null
                // id, so the extra is never null.
                intent4.putExtra("CATEGORY_ID", categoryId != null ? categoryId : "0");
                String categoryName2 = category != null ? category.getCategoryName() : null;
                // The name falls back on its own: a match with a null name is sent with its real
                // id but the label "Animes Dublados".
                intent4.putExtra("CATEGORY_NAME", categoryName2 != null ? categoryName2 : "Animes Dublados");
                intent4.putExtra("IS_ANIME", true);
                mainActivity.startActivity(intent4);
                return;
            // Same scan and fallbacks as case 3, keyed on "legendado" or "leg", with the label
            // "Animes Legendados".
            case 4:
                Player appLog5 = MainActivity.player;
                Iterator it2 = AppSession.seriesCategories.iterator();
                Object obj2;
                while (true) {
                    if (it2.hasNext()) {
                        Object next2 = it2.next();
                        CategoryPatterns patterns2 = ChannelFilter.nonAlphanumericPattern;
                        String categoryName3 = ((Category) next2).getCategoryName();
                        if (ChannelFilter.containsNormalized(categoryName3, "legendado") || ChannelFilter.containsNormalized(categoryName3, "leg")) {
                            obj2 = next2;
                            break;
                        }
                    } else {
                        obj2 = null;
                        break;
                    }
                }
                Category category2 = (Category) obj2;
                Intent intent5 = new Intent(mainActivity, SeriesCategoryActivity.class);
                String categoryId2 = category2 != null ? category2.getCategoryId() : null;
                intent5.putExtra("CATEGORY_ID", categoryId2 != null ? categoryId2 : "0");
                String categoryName4 = category2 != null ? category2.getCategoryName() : null;
                intent5.putExtra("CATEGORY_NAME", categoryName4 != null ? categoryName4 : "Animes Legendados");
                intent5.putExtra("IS_ANIME", true);
                mainActivity.startActivity(intent5);
                return;
            case 5:
                View recyclerView = mainActivity.rvCategories;
                // If the helper returns instead of throwing, throw null raises a
                // NullPointerException, so the branch never goes on with a null view; the other
                // uninitialised-field checks below follow the same pattern.
                if (recyclerView == null) {
                    StringUtils2.throwUninitialized("rvCategories");
                    throw null;
                }
                // Visibility 0 is View.VISIBLE, so the click hides a shown list and shows a hidden
                // or gone one.
                if (recyclerView.getVisibility() == 0) {
                    mainActivity.toggleCategoryList(false);
                    return;
                } else {
                    mainActivity.toggleCategoryList(true);
                    return;
                }
            case 6:
                Player appLog6 = MainActivity.player;
                LiveStream liveStream = MainActivity.currentLiveStream;
                // Does nothing when no live stream is current; otherwise the stream held in the
                // static MainActivity field goes to the TV player.
                if (liveStream != null) {
                    mainActivity.openTvPlayer(liveStream);
                    return;
                }
                return;
            case 7:
                Player appLog7 = MainActivity.player;
                Iterator it3 = ((Iterable) AppSession.movieCategories).iterator();
                Object obj3;
                while (true) {
                    if (it3.hasNext()) {
                        Object next3 = it3.next();
                        CategoryPatterns patterns3 = ChannelFilter.nonAlphanumericPattern;
                        String categoryName5 = ((Category) next3).getCategoryName();
                        // The first movie category whose name matches either keyword wins; with no
                        // match the intent carries id "0" and the label "Lançamentos".
                        if (ChannelFilter.matchesAnyKeyword(categoryName5, (Iterable) ArrayUtils.listOf(new String[]{"2026", "Lançamentos"}))) {
                            obj3 = next3;
                            break;
                        }
                    } else {
                        obj3 = null;
                        break;
                    }
                }
                Category category3 = (Category) obj3;
                Intent intent6 = new Intent(mainActivity, MovieCategoryActivity.class);
                String categoryId3 = category3 != null ? category3.getCategoryId() : null;
                intent6.putExtra("CATEGORY_ID", categoryId3 != null ? categoryId3 : "0");
                String categoryName6 = category3 != null ? category3.getCategoryName() : null;
                intent6.putExtra("CATEGORY_NAME", categoryName6 != null ? categoryName6 : "Lançamentos");
                mainActivity.startActivity(intent6);
                return;
            // Sends the literal "2026" as both id and name instead of looking up a category in
            // AppSession.
            case 8:
                Player appLog8 = MainActivity.player;
                Intent intent7 = new Intent(mainActivity, MovieCategoryActivity.class);
                intent7.putExtra("CATEGORY_ID", "2026");
                intent7.putExtra("CATEGORY_NAME", "2026");
                mainActivity.startActivity(intent7);
                return;
            // Sends the literal id "recent" rather than a category id from AppSession.
            case 9:
                Player appLog9 = MainActivity.player;
                Intent intent8 = new Intent(mainActivity, MovieCategoryActivity.class);
                intent8.putExtra("CATEGORY_ID", "recent");
                intent8.putExtra("CATEGORY_NAME", "Recem adicionados");
                mainActivity.startActivity(intent8);
                return;
            case 10:
                Player appLog10 = MainActivity.player;
                mainActivity.startActivity(new Intent(mainActivity, KidsCategoryActivity.class));
                return;
            // Same extras and target as case 0.
            case 11:
                Player appLog11 = MainActivity.player;
                Intent intent9 = new Intent(mainActivity, SeriesCategoryActivity.class);
                intent9.putExtra("CATEGORY_ID", "0");
                intent9.putExtra("CATEGORY_NAME", "Categorias");
                mainActivity.startActivity(intent9);
                return;
            case 12:
                Player appLog12 = MainActivity.player;
                Iterator it4 = AppSession.seriesCategories.iterator();
                Object obj4;
                while (true) {
                    if (it4.hasNext()) {
                        Object next4 = it4.next();
                        CategoryPatterns patterns4 = ChannelFilter.nonAlphanumericPattern;
                        String categoryName7 = ((Category) next4).getCategoryName();
                        // Only one keyword is tried; with no match the intent carries id "0" and
                        // the label "Novelas".
                        if (ChannelFilter.containsNormalized(categoryName7, "Novela")) {
                            obj4 = next4;
                            break;
                        }
                    } else {
                        obj4 = null;
                        break;
                    }
                }
                Category category4 = (Category) obj4;
                Intent intent10 = new Intent(mainActivity, SeriesCategoryActivity.class);
                String categoryId4 = category4 != null ? category4.getCategoryId() : null;
                intent10.putExtra("CATEGORY_ID", categoryId4 != null ? categoryId4 : "0");
                String categoryName8 = category4 != null ? category4.getCategoryName() : null;
                intent10.putExtra("CATEGORY_NAME", categoryName8 != null ? categoryName8 : "Novelas");
                mainActivity.startActivity(intent10);
                return;
            case 13:
                Player appLog13 = MainActivity.player;
                Iterator it5 = ((Iterable) AppSession.seriesCategories).iterator();
                Object obj5;
                while (true) {
                    if (it5.hasNext()) {
                        Object next5 = it5.next();
                        CategoryPatterns patterns5 = ChannelFilter.nonAlphanumericPattern;
                        String categoryName9 = ((Category) next5).getCategoryName();
                        // First series category matching "Netflix" wins; otherwise the intent
                        // carries id "0" with the label "Netflix".
                        if (ChannelFilter.containsNormalized(categoryName9, "Netflix")) {
                            obj5 = next5;
                            break;
                        }
                    } else {
                        obj5 = null;
                        break;
                    }
                }
                Category category5 = (Category) obj5;
                Intent intent11 = new Intent(mainActivity, SeriesCategoryActivity.class);
                String categoryId5 = category5 != null ? category5.getCategoryId() : null;
                intent11.putExtra("CATEGORY_ID", categoryId5 != null ? categoryId5 : "0");
                String categoryName10 = category5 != null ? category5.getCategoryName() : null;
                intent11.putExtra("CATEGORY_NAME", categoryName10 != null ? categoryName10 : "Netflix");
                mainActivity.startActivity(intent11);
                return;
            case 14:
                Player appLog14 = MainActivity.player;
                Iterator it6 = AppSession.seriesCategories.iterator();
                Object obj6;
                while (true) {
                    if (it6.hasNext()) {
                        Object next6 = it6.next();
                        CategoryPatterns patterns6 = ChannelFilter.nonAlphanumericPattern;
                        String categoryName11 = ((Category) next6).getCategoryName();
                        // Either keyword matches; the fallback label is "Doramas" with id "0".
                        if (ChannelFilter.matchesAnyKeyword(categoryName11, (Iterable) ArrayUtils.listOf(new String[]{"Dorama", "Coreano"}))) {
                            obj6 = next6;
                            break;
                        }
                    } else {
                        obj6 = null;
                        break;
                    }
                }
                Category category6 = (Category) obj6;
                Intent intent12 = new Intent(mainActivity, SeriesCategoryActivity.class);
                String categoryId6 = category6 != null ? category6.getCategoryId() : null;
                intent12.putExtra("CATEGORY_ID", categoryId6 != null ? categoryId6 : "0");
                String categoryName12 = category6 != null ? category6.getCategoryName() : null;
                intent12.putExtra("CATEGORY_NAME", categoryName12 != null ? categoryName12 : "Doramas");
                mainActivity.startActivity(intent12);
                return;
            case 15:
                Player appLog15 = MainActivity.player;
                Intent intent13 = new Intent(mainActivity, SeriesCategoryActivity.class);
                intent13.putExtra("CATEGORY_ID", "0");
                intent13.putExtra("CATEGORY_NAME", "Categorias");
                intent13.putExtra("IS_ANIME", true);
                mainActivity.startActivity(intent13);
                return;
            case 16:
                // Leaves without doing anything while a load is pending or when dns or username is
                // blank, so repeated taps cannot start a second reload.
                if (mainActivity.hasPendingLoad || StringUtils.isBlank(mainActivity.dns) || StringUtils.isBlank(mainActivity.username)) {
                    return;
                }
                // The flag is raised before the coroutine is launched; this branch never clears
                // it, so a later reload waits until it is cleared somewhere else.
                mainActivity.hasPendingLoad = true;
                // The reload icon is disabled at the same time as the flag is raised, so the
                // button matches the guard above.
                mainActivity.findViewById(R.id.iv_reload).setEnabled(false);
                // Cancels any search posted to the main handler and drops the reference, so a
                // delayed search cannot run against the library while it reloads.
                Runnable runnable = mainActivity.searchRunnable;
                if (runnable != null) {
                    mainActivity.mainHandler.removeCallbacks(runnable);
                }
                mainActivity.searchRunnable = null;
                TextView textView = mainActivity.tvTabLoadingMessage;
                if (textView == null) {
                    StringUtils2.throwUninitialized("tvTabLoadingMessage");
                    throw null;
                }
                textView.setText("Atualizando biblioteca...");
                View view2 = mainActivity.tabLoadingOverlay;
                if (view2 == null) {
                    StringUtils2.throwUninitialized("tabLoadingOverlay");
                    throw null;
                }
                // The overlay is shown before the launch, so the loading message is on screen
                // while the coroutine runs in the activity's lifecycle scope.
                view2.setVisibility(View.VISIBLE);
                CoroutineBuilder.launch(androidx.lifecycle.LifecycleOwnerKt.getLifecycleScope(mainActivity), null, new ContentLoadLambda(mainActivity, null, 15), 3);
                return;
            // Opens the search screen with no extras.
            case 17:
                Player appLog16 = MainActivity.player;
                mainActivity.startActivity(new Intent(mainActivity, SearchActivity.class));
                return;
            // Opens the history screen with no extras.
            case 18:
                Player appLog17 = MainActivity.player;
                mainActivity.startActivity(new Intent(mainActivity, HistoryActivity.class));
                return;
            case 19:
                Player appLog18 = MainActivity.player;
                String str = AppSession.notificationMessage;
                // A null or blank message gives a short toast and hides the notification badge
                // instead of opening a dialog.
                if (str == null || StringUtils.isBlank(str)) {
                    Toast.makeText(mainActivity, "Nenhuma mensagem nova", Toast.LENGTH_SHORT).show();
                    View view3 = mainActivity.notificationBadge;
                    if (view3 == null) {
                        StringUtils2.throwUninitialized("notificationBadge");
                        throw null;
                    }
                    view3.setVisibility(View.GONE);
                    return;
                }
                // Inflated with a null parent because the view is handed to the dialog builder and
                // is not attached to any layout here.
                View inflate = LayoutInflater.from(mainActivity).inflate(R.layout.layout_dialog_message, null);
                // A translucent full-screen theme, so only the inflated layout is drawn over the
                // main screen.
                AlertDialog create = new AlertDialog.Builder(mainActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(inflate).create();
                create.getClass();
                TextView messageView = (TextView) inflate.findViewById(R.id.tv_dialog_message);
                String message = StringUtils.trim(str).toString();
                CharSequence messageText = message;
                try {
                    // Parsed as HTML only when the trimmed text holds both '<' and '>'; for
                    // example "Hi <b>all</b>" is rendered bold, while "5 > 3" stays plain text.
                    if (StringUtils.contains(messageText, '<') && StringUtils.contains(messageText, '>')) {
                        messageText = androidx.core.text.HtmlCompat.fromHtml(message, 0);
                    }
                } catch (Exception e) {
                    // Falls back to showing the plain text
                }
                // messageText is still the trimmed plain string if the check failed or parsing
                // threw, so a message is always shown.
                messageView.setText(messageText);
                Button button = (Button) inflate.findViewById(R.id.btn_dialog_close);
                // The close button is tied to this dialog instance through CancelClickListener.
                button.setOnClickListener(new CancelClickListener(create, 4));
                create.show();
                // Focus is asked for after show(), when the dialog's views are in a window, so the
                // close button starts focused.
                button.requestFocus();
                return;
            // Profile dialog: shows the stored username and the device MAC that DeviceIdentity
            // reports.
            case 20:
                Player appLog19 = MainActivity.player;
                View inflate2 = LayoutInflater.from(mainActivity).inflate(R.layout.layout_profile_dialog, null);
                AlertDialog create2 = new AlertDialog.Builder(mainActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(inflate2).create();
                create2.getClass();
                ((TextView) inflate2.findViewById(R.id.tv_profile_user)).setText(mainActivity.username);
                ((TextView) inflate2.findViewById(R.id.tv_profile_mac)).setText(DeviceIdentity.getMacAddress(mainActivity));
                // The logout button receives both the dialog and the activity, and it gets focus
                // after show() in place of the close button.
                Button button2 = (Button) inflate2.findViewById(R.id.btn_logout);
                button2.setOnClickListener(new DialogButtonListener(create2, mainActivity, 1));
                ((Button) inflate2.findViewById(R.id.btn_close_profile)).setOnClickListener(new CancelClickListener(create2, 3));
                create2.show();
                button2.requestFocus();
                return;
            case 21:
                // Delegates to the controller's toggle(); this branch keeps no state of its own.
                ProfileController profileController = mainActivity.vpnController;
                if (profileController != null) {
                    profileController.toggle();
                    return;
                } else {
                    StringUtils2.throwUninitialized("vpnController");
                    throw null;
                }
            // Opens the settings screen with no extras.
            case 22:
                Player appLog20 = MainActivity.player;
                mainActivity.startActivity(new Intent(mainActivity, SettingsActivity.class));
                return;
            case 23:
                Player appLog21 = MainActivity.player;
                int id = view.getId();
                // Maps the clicked view's id to a filter key; any id other than the SNES, PS1 and
                // Neo Geo buttons, the "all" button included, gives "all".
                mainActivity.retroFilter = id == R.id.btn_retro_filter_snes ? "snes" : id == R.id.btn_retro_filter_ps1 ? "ps1" : id == R.id.btn_retro_filter_neogeo ? "neogeo" : "all";
                TextView textView2 = mainActivity.btnRetroFilterAll;
                if (textView2 == null) {
                    StringUtils2.throwUninitialized("btnRetroFilterAll");
                    throw null;
                }
                // Each button is selected only if it is the clicked view, so at most one of the
                // four shows as selected; a click from some other view selects none while the
                // filter becomes "all".
                textView2.setSelected(view.getId() == R.id.btn_retro_filter_all);
                TextView textView3 = mainActivity.btnRetroFilterSnes;
                if (textView3 == null) {
                    StringUtils2.throwUninitialized("btnRetroFilterSnes");
                    throw null;
                }
                textView3.setSelected(view.getId() == R.id.btn_retro_filter_snes);
                TextView textView4 = mainActivity.btnRetroFilterPs1;
                if (textView4 == null) {
                    StringUtils2.throwUninitialized("btnRetroFilterPs1");
                    throw null;
                }
                textView4.setSelected(view.getId() == R.id.btn_retro_filter_ps1);
                TextView textView5 = mainActivity.btnRetroFilterNeogeo;
                if (textView5 == null) {
                    StringUtils2.throwUninitialized("btnRetroFilterNeogeo");
                    throw null;
                }
                textView5.setSelected(view.getId() == R.id.btn_retro_filter_neogeo);
                // Called after the field and button states are both set, so the filter runs with
                // the new key.
                mainActivity.applyRetroFilter();
                return;
            // Builds the games settings dialog in code rather than from a layout, for any actionId
            // not handled above.
            default:
                Player appLog22 = MainActivity.player;
                // Every pixel size below is a dp value times this density; at density 2.0, for
                // example, 24 and 20 give side padding of 48 px and top and bottom padding of 40
                // px.
                float f = mainActivity.getResources().getDisplayMetrics().density;
                LinearLayout linearLayout = new LinearLayout(mainActivity);
                // Orientation 1 is LinearLayout.VERTICAL, so the title, the options and the close
                // label stack top to bottom.
                linearLayout.setOrientation(1);
                int i2 = (int) (24 * f);
                int i3 = (int) (20 * f);
                linearLayout.setPadding(i2, i3, i2, i3);
                linearLayout.setBackgroundColor(-15461356);
                TextView textView6 = new TextView(mainActivity);
                textView6.setText("Configurações da Área Games");
                textView6.setTextColor(-1096636);
                textView6.setTextSize(20.0f);
                // Style 1 is Typeface.BOLD; the null family keeps the default font.
                textView6.setTypeface(null, 1);
                int i4 = (int) (16 * f);
                textView6.setPadding(0, 0, 0, i4);
                linearLayout.addView(textView6);
                AlertDialog create3 = new AlertDialog.Builder(mainActivity, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen).setView(linearLayout).create();
                create3.getClass();
                // The panel adds its option rows to linearLayout, so the rows sit under the title
                // and above the close label added later.
                OptionsPanel optionsPanel = new OptionsPanel(mainActivity, linearLayout, f, 0);
                // Each system option gets the dialog along with an index 0, 1 or 2, so the action
                // can use the dialog once it runs.
                optionsPanel.addOption("Super Nintendo (SNES)", new RetroSystemAction(create3, mainActivity, 0));
                optionsPanel.addOption("PlayStation 1 (PS1)", new RetroSystemAction(create3, mainActivity, 1));
                optionsPanel.addOption("Neo Geo", new RetroSystemAction(create3, mainActivity, 2));
                optionsPanel.addOption("Limpar Cache e Saves", new MainActivityAction(mainActivity, 1));
                // The activity is passed twice, together with the density.
                optionsPanel.addOption("Excluir Todos os Jogos Baixados", new DeleteAllGamesAction(mainActivity, f, mainActivity));
                TextView textView7 = new TextView(mainActivity);
                textView7.setText("Fechar");
                textView7.setTextColor(-1096636);
                textView7.setTextSize(14.0f);
                textView7.setTypeface(null, 1);
                textView7.setGravity(17);
                textView7.setFocusable(true);
                textView7.setClickable(true);
                int i5 = (int) (10 * f);
                textView7.setPadding(i4, i5, i4, i5);
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(586105924);
                gradientDrawable.setCornerRadius(4 * f);
                ColorDrawable colorDrawable = new ColorDrawable(0);
                // Rendered by the first state set that matches the view's state: the focused entry
                // comes first and the empty set matches every state, so the label gets the rounded
                // fill only while focused and is transparent otherwise.
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{android.R.attr.state_focused}, gradientDrawable);
                stateListDrawable.addState(new int[0], colorDrawable);
                textView7.setBackground(stateListDrawable);
                // -2 is WRAP_CONTENT on both axes; gravity 8388613 is Gravity.END, which puts the
                // close label at the end of the row in the vertical layout.
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
                layoutParams.gravity = 8388613;
                layoutParams.topMargin = i5;
                textView7.setLayoutParams(layoutParams);
                // Closing goes through CancelClickListener with this dialog instance.
                textView7.setOnClickListener(new CancelClickListener(create3, 6));
                linearLayout.addView(textView7);
                create3.show();
                // The window is adjusted after show(); getWindow() can return null, in which case
                // the dialog stays at its default size.
                Window window = create3.getWindow();
                if (window != null) {
                    // Width 340 dp scaled by density (680 px at density 2.0), height wrap content,
                    // centred with a transparent background behind the layout's own colour.
                    window.setLayout((int) (340 * f), -2);
                    window.setGravity(17);
                    window.setBackgroundDrawable(new ColorDrawable(0));
                    return;
                }
                return;
        }
    }
}
