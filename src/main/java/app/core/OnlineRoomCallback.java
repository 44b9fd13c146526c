/*
 * Retrofit callback for the online rooms screen, whose mode, fixed at construction, says which
 * request it answers and how OnlineRoomsActivity is updated. Mode 0 handles a room deletion and
 * reloads the list on success. Mode 1 loads rooms behind the progress bar and falls back to an
 * empty list on any error. Mode 2 is a quiet refresh that touches neither the progress bar nor
 * toasts and ignores failures. Any other mode receives the game list and opens a picker dialog of
 * SNES and Neo Geo games, with ValueHolder cells shared by its chip listeners and search watcher.
 */
package app.core;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvefen.BaseResponse;
import com.lanvefen.GetRoomsResponse;
import com.lanvefen.OnlineRoom;
import com.lanvefen.OnlineRoomsActivity;
import com.lanvefen.RetroGame;
import com.lanvefen.RetroGamesResponse;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import java.util.Locale;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

public final class OnlineRoomCallback implements Callback {
    /**
     * Which request this callback answers; onFailure and onResponse both branch on it with the
     * same case numbers.
     */
    public final int mode;
    public final OnlineRoomsActivity activity;

    public OnlineRoomCallback(OnlineRoomsActivity onlineRoomsActivity, int mode) {
        this.mode = mode;
        this.activity = onlineRoomsActivity;
    }

    private final void ignoreError(Call requestCall, Throwable th) {
    }

    // valueHolder receives the filtered list, valueHolder2 holds the category key, valueHolder3 the search text
    public static final void filterGames(ArrayList arrayList, GameListAdapter gameListAdapter, ValueHolder valueHolder, ValueHolder valueHolder2, ValueHolder valueHolder3) {
        // Rebuilds the shown list from the full game list, keeping a game only if it passes both
        // the category test and the search test. For example, with category "neogeo" and search
        // "metal", a game with categoria "Neo-Geo" named "Metal Slug" is kept, because "neo-geo"
        // is in the set and "metal slug" contains "metal".
        ArrayList arrayList2 = new ArrayList();
        for (Object obj : arrayList) {
            RetroGame game = (RetroGame) obj;
            String category = (String) valueHolder2.value;
            boolean z;
            if (StringUtils2.areEqual(category, "snes")) {
                z = game.getCategoria().toLowerCase(Locale.ROOT).equals("snes");
            } else if (StringUtils2.areEqual(category, "neogeo")) {
                // Neo Geo games are accepted under three spellings, compared after lowercasing
                // with Locale.ROOT.
                Set neoGeoNames = SetsKt.setOf(new String[]{"neogeo", "neo-geo", "neo_geo"});
                z = neoGeoNames.contains(game.getCategoria().toLowerCase(Locale.ROOT));
            } else {
                z = true;
            }
            boolean matchesQuery = true;
            // An empty search matches every game. Otherwise both the name and the query are
            // lowercased with Locale.ROOT before the substring test, so letter case never affects
            // the match.
            if (((CharSequence) valueHolder3.value).length() != 0) {
                String name = game.getNome().toLowerCase(Locale.ROOT);
                Locale locale = Locale.ROOT;
                String lowerCase = ((String) valueHolder3.value).toLowerCase(locale);
                if (!StringUtils.contains(name, lowerCase, false)) {
                    matchesQuery = false;
                }
            }
            if (z && matchesQuery) {
                arrayList2.add(obj);
            }
        }
        valueHolder.value = arrayList2;
        // The adapter is cleared and refilled in place rather than replaced, so the ListView keeps
        // the same adapter instance.
        gameListAdapter.clear();
        gameListAdapter.addAll((Collection) valueHolder.value);
        gameListAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onFailure(Call requestCall, Throwable th) {
        // Every branch except mode 2 hides the progress bar. Mode 1 also replaces the room list
        // with an empty one, and the default mode adds the throwable's message to its toast.
        int mode = this.mode;
        OnlineRoomsActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        StringUtils2.throwUninitialized("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    Toast.makeText(activity, "Falha na conex\u00e3o", Toast.LENGTH_SHORT).show();
                    return;
                }
            case 1:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        StringUtils2.throwUninitialized("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    OnlineRoomsActivity.updateRooms(activity, CollectionsKt.emptyList());
                    return;
                }
            // Mode 2 ignores failures, leaving the current room list and the progress bar as they
            // are.
            case 2:
                return;
            default:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        StringUtils2.throwUninitialized("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    Toast.makeText(activity, "Falha de conex\u00e3o: " + th.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }
        }
    }

    @Override
    public final void onResponse(Call requestCall, Response apiResult) {
        int mode = this.mode;
        // Shared fallback used when the room list or the game list is missing.
        List emptyList = CollectionsKt.emptyList();
        OnlineRoomsActivity activity = this.activity;
        switch (mode) {
            case 0:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        StringUtils2.throwUninitialized("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    BaseResponse body = (BaseResponse) apiResult.body();
                    // A deletion counts as done only when the HTTP call succeeded, a body was
                    // parsed and its success flag is true; only then does loadRooms refresh the
                    // list.
                    if (apiResult.isSuccessful() && body != null && body.getSuccess()) {
                        Toast.makeText(activity, "Sala exclu\u00edda com sucesso!", Toast.LENGTH_SHORT).show();
                        activity.loadRooms();
                    } else {
                        Toast.makeText(activity, "Erro ao excluir sala", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
            case 1:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        StringUtils2.throwUninitialized("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    GetRoomsResponse body = (GetRoomsResponse) apiResult.body();
                    // A null rooms field in a successful body is treated as no rooms, and so is
                    // any unsuccessful or bodiless response.
                    if (apiResult.isSuccessful() && body != null) {
                        List<OnlineRoom> rooms = body.getRooms();
                        OnlineRoomsActivity.updateRooms(activity, rooms != null ? rooms : emptyList);
                    } else {
                        OnlineRoomsActivity.updateRooms(activity, emptyList);
                    }
                    return;
                }
            case 2:
                {
                    GetRoomsResponse body = (GetRoomsResponse) apiResult.body();
                    // Unlike mode 1, an error response here leaves the current list untouched.
                    if (apiResult.isSuccessful() && body != null) {
                        List<OnlineRoom> rooms = body.getRooms();
                        OnlineRoomsActivity.updateRooms(activity, rooms != null ? rooms : emptyList);
                    }
                    return;
                }
            default:
                {
                    View view = activity.progressBar;
                    if (view == null) {
                        StringUtils2.throwUninitialized("progressBar");
                        throw null;
                    }
                    view.setVisibility(View.GONE);
                    RetroGamesResponse body = (RetroGamesResponse) apiResult.body();
                    if (apiResult.isSuccessful() && body != null && body.getSuccess()) {
                        // Only SNES and Neo Geo games reach the dialog. The set holds every
                        // spelling that filterGames accepts, compared in lowercase.
                        Set retroCategories = SetsKt.setOf(new String[]{"snes", "neogeo", "neo-geo", "neo_geo"});
                        List<RetroGame> games = body.getGames();
                        Iterable iterable = (Iterable) (games != null ? games : emptyList);
                        ArrayList retroGames = new ArrayList();
                        for (Object obj : iterable) {
                            String category = ((RetroGame) obj).getCategoria().toLowerCase(Locale.ROOT);
                            if (retroCategories.contains(category)) {
                                retroGames.add(obj);
                            }
                        }
                        // An empty result shows a toast, and no dialog is built.
                        if (retroGames.isEmpty()) {
                            Toast.makeText(activity, "Nenhum jogo retr\u00f4 dispon\u00edvel.", Toast.LENGTH_SHORT).show();
                        } else {
                            // The dialog content is built in code: a vertical container holding
                            // the search field, a horizontally scrolling chip row and the game
                            // list, added in that order.
                            LinearLayout container = new LinearLayout(activity);
                            container.setOrientation(1);
                            container.setPadding(32, 24, 32, 24);
                            container.setBackgroundColor(Color.parseColor("#212121"));
                            EditText searchField = new EditText(activity);
                            searchField.setHint("\ud83d\udd0d Pesquisar jogo...");
                            searchField.setHintTextColor(-7829368);
                            searchField.setTextColor(-1);
                            searchField.setTextSize(15.0F);
                            searchField.setPadding(24, 16, 24, 16);
                            GradientDrawable searchBackground = new GradientDrawable();
                            searchBackground.setShape(0);
                            searchBackground.setCornerRadius(12.0F);
                            searchBackground.setColor(Color.parseColor("#2D2D2D"));
                            searchField.setBackground(searchBackground);
                            ViewGroup.MarginLayoutParams searchParams = new LinearLayout.LayoutParams(-1, -2);
                            searchParams.setMargins(0, 0, 0, 16);
                            searchField.setLayoutParams(searchParams);
                            container.addView(searchField);
                            HorizontalScrollView chipScroll = new HorizontalScrollView(activity);
                            chipScroll.setFillViewport(true);
                            chipScroll.setHorizontalScrollBarEnabled(false);
                            ViewGroup.MarginLayoutParams scrollParams = new LinearLayout.LayoutParams(-1, -2);
                            scrollParams.setMargins(0, 0, 0, 20);
                            chipScroll.setLayoutParams(scrollParams);
                            LinearLayout chipRow = new LinearLayout(activity);
                            chipRow.setOrientation(0);
                            chipScroll.addView(chipRow);
                            container.addView(chipScroll);
                            ValueHolder selectedCategory = new ValueHolder();
                            selectedCategory.value = "todos";
                            ValueHolder query = new ValueHolder();
                            query.value = "";
                            ValueHolder shownGames = new ValueHolder();
                            // toMutableList gives the adapter a list of its own, so retroGames
                            // stays the full unfiltered source handed to the chip listeners and
                            // the search watcher.
                            shownGames.value = CollectionsKt.toMutableList((Collection) retroGames);
                            ListView gameList = new ListView(activity);
                            gameList.setLayoutParams(new LinearLayout.LayoutParams(-1, 500));
                            gameList.setDivider(null);
                            gameList.setDividerHeight(0);
                            gameList.setFocusable(true);
                            gameList.setSelector(new ColorDrawable(0));
                            container.addView(gameList);
                            // The item listener is created before the dialog exists, so it
                            // receives this empty holder. The holder is filled right after
                            // create(), before dialog.show() lets any click happen.
                            ValueHolder dialogHolder = new ValueHolder();
                            GameListAdapter adapter = new GameListAdapter(activity, android.R.layout.simple_list_item_1, (List) shownGames.value);
                            gameList.setAdapter(adapter);
                            gameList.setOnItemClickListener(new GameItemClickListener(adapter, dialogHolder, activity));
                            AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle("\ud83c\udfae Selecione o Jogo").setView(container);
                            builder.setNegativeButton("Cancelar", null);
                            Dialog dialog = builder.create();
                            dialogHolder.value = dialog;
                            // Each pair is a chip label and its category key, and the keys are the
                            // same ones filterGames tests.
                            List categories = ListUtils.listOf(new Pair[]{new Pair("Todos os Jogos", "todos"),
                                    new Pair("Super Nintendo", "snes"), new Pair("Neo Geo", "neogeo")});
                            ViewGroup group = chipRow;
                            // chips grows as the loop runs, and every chip listener holds this
                            // same list. By the time any chip is clicked, it holds all three
                            // chips.
                            ArrayList chips = new ArrayList();
                            for (Pair pair : (List<Pair>) categories) {
                                String label = (String) pair.first;
                                String key = (String) pair.second;
                                TextView chip = new TextView(activity);
                                chip.setText(label);
                                chip.setTextColor(-1);
                                chip.setTextSize(12.0F);
                                chip.setPadding(24, 12, 24, 12);
                                chip.setGravity(17);
                                chip.setFocusable(true);
                                chip.setClickable(true);
                                ViewGroup.MarginLayoutParams chipParams = new LinearLayout.LayoutParams(-2, -2);
                                chipParams.setMargins(0, 0, 12, 0);
                                chip.setLayoutParams(chipParams);
                                int baseColor = StringUtils2.areEqual(key, selectedCategory.value) ? Color.parseColor("#4F46E5") : Color.parseColor("#2D2D2D");
                                int focusColor = Color.parseColor("#6366F1");
                                StateListDrawable chipBackground = new StateListDrawable();
                                GradientDrawable focusedBackground = new GradientDrawable();
                                focusedBackground.setShape(0);
                                focusedBackground.setCornerRadius(24.0F);
                                focusedBackground.setColor(focusColor);
                                GradientDrawable normalBackground = new GradientDrawable();
                                normalBackground.setShape(0);
                                normalBackground.setCornerRadius(24.0F);
                                normalBackground.setColor(baseColor);
                                // A StateListDrawable uses the first state that matches, so the
                                // focused state is added first. The empty state set matches
                                // everything and therefore comes last as the fallback.
                                chipBackground.addState(new int[]{android.R.attr.state_focused}, focusedBackground);
                                chipBackground.addState(new int[0], normalBackground);
                                chip.setBackground(chipBackground);
                                // Each chip listener gets its own key together with the shared
                                // holders, the chip list, the category pairs, the full game list
                                // and the adapter.
                                chip.setOnClickListener(new GameChipClickListener(selectedCategory, key, chips, categories, shownGames, retroGames, adapter, query));
                                group.addView(chip);
                                chips.add(chip);
                            }
                            // The search watcher receives the same full list, adapter and holders
                            // as the chips.
                            searchField.addTextChangedListener(new GameSearchWatcher(retroGames, adapter, query, shownGames, selectedCategory));
                            // The dialog is shown only after every listener is attached and
                            // dialogHolder is set.
                            dialog.show();
                        }
                    } else {
                        Toast.makeText(activity, "Erro ao obter jogos retr\u00f4.", Toast.LENGTH_SHORT).show();
                    }
                    return;
                }
        }
    }
}
