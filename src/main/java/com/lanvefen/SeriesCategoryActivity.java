/*
 * Shows series or anime categories as a horizontal strip and the series of the chosen category as
 * a grid. onCreate reads Xtream credentials from prefs and the category and anime flag from the
 * intent. It builds the category list from AppSession.seriesCategories with two synthetic entries
 * first, then either loads series or asks for a password when the category name matches adult
 * keywords and parental control is locked. loadSeries shows the progress bar, then uses a
 * background thread for the "recent" id or the repository fetch with a CategorySelectCallback for
 * any other id.
 */
package com.lanvefen;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import app.core.Action;
import androidx.appcompat.app.AlertDialog;
import app.core.AppSession;
import app.core.ArrayUtils;
import app.core.BaseActivity;
import app.core.CancelHandler;
import app.core.CategoryAdapter;
import app.core.CategoryClickListener;
import app.core.CategorySelectCallback;
import app.core.ChannelFilter;
import app.core.DialogCancelListener;
import app.core.IptvSyncManager;
import app.core.ListUtils;
import app.core.MediaListAdapter;
import app.core.PasswordConfirmListener;
import app.core.RecentSeriesLoader;
import app.core.RestrictedAreaHandler;
import app.core.SeriesRefreshAction;
import app.core.ServiceLocator;
import app.core.StringUtils2;
import app.core.UseCaseConfigUtils;

public final class SeriesCategoryActivity extends BaseActivity {
    public static final int DEFAULT_VALUE = 0, DEFAULT_INT = 0;

    public RecyclerView rvCategories, rvSeries;
    public TextView tvPath, tvSeriesCount;
    public ProgressBar progressBar;

    public final IptvSyncManager repository = ServiceLocator.getInstance().syncManager();
    public String dnsHost = "", username = "", password = "";

    /**
     * Both lists are final and handed to their adapters in onCreate, so their contents change in
     * place; categories is refilled with clear then addAll.
     */
    public final ArrayList<Category> categories = new ArrayList<>();
    public final ArrayList<SeriesStream> series = new ArrayList<>();
    /**
     * Defaults to "0", the id of the all-series entry; the synthetic "recent" id selects the
     * recently-added loader instead of the repository.
     */
    public String currentCategoryId = "0";
    public boolean isParentalUnlocked = false;

    public TextView tvEmptyState;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_series_category);

        ImageView imgBg = findViewById(R.id.main_bg);
        // Uses the session's custom background URL when it is set and non-empty, otherwise the
        // bundled bg_main; a missing main_bg view skips both branches.
        String customBg = AppSession.backgroundUrl;
        if (customBg != null && !customBg.isEmpty() && imgBg != null) {
            imgBg.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(customBg)
                    .centerCrop().into(imgBg);
        } else if (imgBg != null) {
            imgBg.setVisibility(View.VISIBLE);
            imgBg.setImageResource(R.drawable.bg_main);
        }

        // Credentials are read once here, so a later change to these prefs is not seen until the
        // activity is created again; missing keys stay empty strings.
        SharedPreferences prefs = getSharedPreferences("XTREAM_PREFS", MODE_PRIVATE);
        dnsHost = prefs.getString("DNS", "");
        username = prefs.getString("USER", "");
        password = prefs.getString("PASS", "");

        rvCategories = findViewById(R.id.rv_series_categories_list);
        rvSeries = findViewById(R.id.rv_series_list);
        tvPath = findViewById(R.id.tv_series_category_path);
        tvSeriesCount = findViewById(R.id.tv_series_count);
        progressBar = findViewById(R.id.progress_bar);
        tvEmptyState = findViewById(R.id.tv_empty_state);

        View btnSeriesBack = findViewById(R.id.btn_back_series);
        btnSeriesBack.setOnClickListener(new CategoryClickListener(this, 0));
        // Only a TextView back control gets a label: the session app name, or "StreamView" when
        // the session has none.
        if (btnSeriesBack instanceof TextView) {
            String appName = AppSession.appName;
            ((TextView) btnSeriesBack).setText(appName != null ? appName : "StreamView");
        }
        findViewById(R.id.btn_series_search).setOnClickListener(new CategoryClickListener(this, 1));

        boolean isAnimeMode = getIntent().getBooleanExtra("IS_ANIME", false);
        if (isAnimeMode) {
            TextView tvPlaceholder = findViewById(R.id.tv_search_placeholder_series);
            if (tvPlaceholder != null) {
                tvPlaceholder.setText("Pesquisar animes...");
            }
        }

        // Missing extras fall back to "0" and "Categorias", so the rest of onCreate never sees a
        // null id or name.
        currentCategoryId = getIntent().getStringExtra("CATEGORY_ID");
        if (currentCategoryId == null) currentCategoryId = "0";
        String categoryName = getIntent().getStringExtra("CATEGORY_NAME");
        if (categoryName == null) categoryName = "Categorias";

        SharedPreferences appPrefs = getSharedPreferences("app_prefs", MODE_PRIVATE);
        isParentalUnlocked = appPrefs.getBoolean("parental_control_unlocked", false);

        // The prefix is picked in order: anime mode first, then a name matched by the
        // "XXX"/"Adultos" keywords, otherwise the regular "Séries >" path.
        tvPath.setText(isAnimeMode ? StringUtils2.concat("🎌 Animes > ", ChannelFilter.cleanTitle(categoryName))
                : (ChannelFilter.matchesAnyKeyword(categoryName, ArrayUtils.listOf(new String[]{"XXX", "Adultos"}))
                ? StringUtils2.concat("🔞 ", ChannelFilter.cleanTitle(categoryName))
                : StringUtils2.concat("Séries > ", ChannelFilter.cleanTitle(categoryName))));

        List<Category> combined;
        // In anime mode only categories whose id is in ChannelFilter's kids set are kept and the
        // adult filter is not applied; otherwise adult categories are dropped unless parental
        // control is unlocked.
        if (isAnimeMode) {
            Set<String> kidsIds = ChannelFilter.kidsCategoryIds(AppSession.seriesCategories);
            List<Category> animeCats = new ArrayList<>();
            for (Category cat : AppSession.seriesCategories) {
                if (kidsIds.contains(cat.getCategoryId())) animeCats.add(cat);
            }
            // The synthetic "recent" and "0" entries always lead the strip; for example, three
            // kept categories give a five-item list.
            combined = ListUtils.plus((Collection) ArrayUtils.listOf(new Category[]{
                    new Category("recent", "⏱ Recém Adicionados"),
                    new Category("0", "Todos os Animes")
            }), animeCats);
        } else {
            List<Category> displayCats;
            if (isParentalUnlocked) {
                // When unlocked, the session list itself is used rather than a copy; it is only
                // read here, and its elements are then copied into categories.
                displayCats = AppSession.seriesCategories;
            } else {
                displayCats = new ArrayList<>();
                for (Category cat : AppSession.seriesCategories) {
                    if (!ChannelFilter.isAdult(cat.getCategoryName())) displayCats.add(cat);
                }
            }
            combined = ListUtils.plus((Collection) ArrayUtils.listOf(new Category[]{
                    new Category("recent", "⏱ Recém Adicionados"),
                    new Category("0", "Todas as Séries")
            }), displayCats);
        }

        categories.clear();
        categories.addAll(combined);

        rvCategories.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        rvCategories.setAdapter(new CategoryAdapter(this, categories, currentCategoryId,
                new CategorySelectCallback(this, isAnimeMode, 1)));

        // Telas grandes mostram mais colunas
        boolean isTablet = (getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        // Large and xlarge screen layouts get 5 columns, every other size gets 3.
        rvSeries.setLayoutManager(new GridLayoutManager(this, isTablet ? 5 : 3));
        rvSeries.setHasFixedSize(false);
        rvSeries.setAdapter(new MediaListAdapter(this, series));

        // Categorias adultas pedem senha enquanto o controle parental estiver ativo
        if (ChannelFilter.matchesAnyKeyword(categoryName, ArrayUtils.listOf(new String[]{"XXX", "Adultos"})) && !isParentalUnlocked) {
            showPasswordDialog(new SeriesRefreshAction(this, isAnimeMode), new RestrictedAreaHandler(this, 3));
        } else {
            loadSeries(currentCategoryId, isAnimeMode);
        }
    }

    /**
     * The progress bar is shown and the empty state cleared before either path starts; nothing in
     * this method hides the bar again.
     */
    public final void loadSeries(String id, boolean isAnime) {
        progressBar.setVisibility(View.VISIBLE);
        setEmptyState(false);
        if ("recent".equals(id)) {
            // The "recent" entry is built by RecentSeriesLoader on a new plain thread; every other
            // id, "0" included, goes to the repository's fetchSeries.
            new Thread(new RecentSeriesLoader(this, isAnime)).start();
        } else {
            repository.fetchSeries(dnsHost, username, password, id,
                    new CategorySelectCallback(this, isAnime));
        }
    }

    /**
     * The empty label and the grid are set as opposites, so exactly one of them is visible after
     * each call.
     */
    public final void setEmptyState(boolean empty) {
        tvEmptyState.setVisibility(empty ? View.VISIBLE : View.GONE);
        rvSeries.setVisibility(empty ? View.GONE : View.VISIBLE);
    }

    /**
     * The input is a numeric password field. OK passes the field and both callbacks to
     * PasswordConfirmListener, while the Cancel button and dismissing the dialog both route to
     * onCancel.
     */
    public final void showPasswordDialog(Action onSuccess, RestrictedAreaHandler onCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("🔒 Área Restrita");
        builder.setMessage("Digite a senha (padrão 0000):");
        EditText input = new EditText(this);
        input.setInputType(android.text.InputType.TYPE_CLASS_NUMBER | android.text.InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        builder.setView(input);
        builder.setPositiveButton("OK", new PasswordConfirmListener(this, input, onSuccess, onCancel, 2));
        builder.setNegativeButton("Cancelar", new DialogCancelListener(onCancel, 1));
        builder.setOnCancelListener(new CancelHandler(onCancel, 1));
        builder.show();
    }

    /**
     * The label comes from the anime extra, then from the text already in tvPath. Zero gives the
     * "Nenhum ... disponível" form, and any other count gives the number and label; for example,
     * 12 in series mode reads "12 séries".
     */
    public final void updateCountText(int count) {
        boolean isAnime = getIntent().getBooleanExtra("IS_ANIME", false);
        String label = isAnime ? "animes"
                : (ChannelFilter.matchesAnyKeyword(tvPath.getText().toString(),
                ArrayUtils.listOf(new String[]{"XXX", "Adulto", "Adultos"})) ? "itens" : "séries");
        tvSeriesCount.setText(count == 0 ? UseCaseConfigUtils.concatStrings("Nenhum ", label, " disponível")
                : count + " " + label);
    }

}
