/*
 * Shows the saved watch history or the favorites in a grid, switched by two side buttons, and lets
 * the user remove entries. The history tab reads its data through HistoryStore, while the
 * favorites tab and deletions read and write JSON lists directly in the "APP_HISTORY_PREFS"
 * preferences. toggleItem uses showingHistory to decide which list it edits, then rebuilds that
 * tab's adapter.
 */
package com.lanvefen;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lanvefen.mobile.R;

import java.util.ArrayList;
import java.util.List;

import core.ActionClickListener;
import app.core.AppSession;
import app.core.BaseActivity;
import com.google.gson.reflect.TypeToken;
import app.core.ContentType;
import java.util.Collections;
import app.core.HistoryStore;
import core.IdTypePredicate;
import app.core.MediaListAdapter;

public final class HistoryActivity extends BaseActivity {

    public RecyclerView recyclerView;
    public TextView titleView, totalView, historyButton, favoritesButton;
    public ImageView editButton;
    /**
     * Decides which list toggleItem edits and which tab it re-renders afterwards.
     */
    public boolean showingHistory = true;
    /**
     * Set once any entry has been removed or toggled in this screen.
     */
    public boolean modified = false;

    public static final int defaultTab = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_history);

        findViewById(R.id.btn_back).setOnClickListener(new ActionClickListener(this, 0));

        recyclerView = findViewById(R.id.rv_history_content);
        titleView = findViewById(R.id.tv_page_title);
        totalView = findViewById(R.id.tv_total_count);
        historyButton = findViewById(R.id.btn_side_history);
        favoritesButton = findViewById(R.id.btn_side_favorites);
        editButton = findViewById(R.id.btn_edit);

        // The low four bits of screenLayout hold the size class; 3 and 4 (large and xlarge) get a
        // five-column grid, smaller screens three columns.
        int screenSize = getResources().getConfiguration().screenLayout;
        boolean isTablet = (screenSize & 0xF) >= 3;
        int spanCount = isTablet ? 5 : 3;
        recyclerView.setLayoutManager(new GridLayoutManager(this, spanCount));

        ImageView bgView = findViewById(R.id.main_bg);
        String bgUrl = AppSession.backgroundUrl;
        if (bgUrl != null && bgUrl.length() != 0 && bgView != null) {
            Glide.with(this).load(bgUrl).centerCrop().into(bgView);
        }

        // The integer selects the action an ActionClickListener runs for its button.
        historyButton.setOnClickListener(new ActionClickListener(this, 1));
        favoritesButton.setOnClickListener(new ActionClickListener(this, 2));
        editButton.setOnClickListener(new ActionClickListener(this, 3));
        findViewById(R.id.btn_clear).setOnClickListener(new ActionClickListener(this, 4));

        showHistory();
        historyButton.requestFocus();
    }

    /**
     * On the history tab it removes every stored entry whose id and type match the item; on the
     * favorites tab it hands the item to HistoryStore.toggleFavorite. In both cases the current
     * tab is redrawn and the edit button is tinted.
     */
    public static void toggleItem(HistoryActivity act, HistoryItem item) {
        if (act.showingHistory) {
            String prefsId = "APP_HISTORY_PREFS";
            int id = item.getId();
            ContentType typeValue = item.getType();
            SharedPreferences pref = act.getSharedPreferences(prefsId, Context.MODE_PRIVATE);
            String json = pref.getString("history_list", null);
            // A missing key yields an empty list; the parsed list is copied into an ArrayList so
            // removeIf always runs on a mutable list.
            List<HistoryItem> items = json == null
                    ? Collections.<HistoryItem>emptyList()
                    : new Gson().fromJson(json, new TypeToken<List<HistoryItem>>() {}.getType());
            ArrayList<HistoryItem> modified = new ArrayList<>(items);
            modified.removeIf(new IdTypePredicate(id, typeValue));
            String newJson = new Gson().toJson(modified);
            act.getSharedPreferences(prefsId, Context.MODE_PRIVATE)
                    .edit().putString("history_list", newJson).apply();
            act.showHistory();
        } else {
            HistoryStore.toggleFavorite(act, item);
            act.showFavorites();
        }
        // The gold tint on the edit button signals that the lists were changed.
        act.modified = true;
        act.editButton.setColorFilter(Color.parseColor("#DFB15B"));
    }

    public void showHistory() {
        showingHistory = true;
        historyButton.setSelected(true);
        favoritesButton.setSelected(false);
        titleView.setText("Histórico");

        ArrayList<HistoryItem> data = HistoryStore.getHistory(this);
        totalView.setText("Total " + data.size());
        recyclerView.setAdapter(new MediaListAdapter(this, data, 2));
    }

    public void showFavorites() {
        showingHistory = false;
        historyButton.setSelected(false);
        favoritesButton.setSelected(true);
        titleView.setText("Meus Favoritos");

        // Favorites are parsed straight from the "favorites_list" JSON, with no saved value giving
        // an empty list and a total of 0.
        String json = getSharedPreferences("APP_HISTORY_PREFS", Context.MODE_PRIVATE)
                .getString("favorites_list", null);
        List<HistoryItem> data = json == null
                ? Collections.<HistoryItem>emptyList()
                : new Gson().fromJson(json, new TypeToken<List<HistoryItem>>() {}.getType());
        totalView.setText("Total " + data.size());
        recyclerView.setAdapter(new MediaListAdapter(this, data, 2));
    }
}
