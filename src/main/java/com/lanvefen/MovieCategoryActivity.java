/*
 * Shows the movie (VOD) browser for one category: a horizontal strip of categories above a grid of
 * streams. onCreate reads the Xtream credentials from preferences and the category id and name
 * from the intent. It derives adultCategory from the name, so the strip holds either only adult or
 * only non-adult categories, plus a leading "recent" entry. loadMovies fills the shared movies
 * list, which the grid adapter reads. The "recent" and "2026" ids are built from cached
 * AppSession.vodStreams; any other id uses matching cached streams or falls back to an
 * asynchronous getVodStreams request. A locked adult category waits behind showPasswordDialog
 * before anything loads.
 */
package com.lanvefen;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.core.MediaListAdapter;
import app.core.ServiceLocator;
import app.core.StringUtils;
import app.core.UseCaseConfigUtils;
import retrofit2.Call;
import app.core.AppSession;
import app.core.ListUtils;
import app.core.StringUtils2;
import app.core.CallbackDispatcher;
import app.core.ArrayUtils;
import app.core.CategorySelectCallback;
import app.core.CategoryAdapter;
import app.core.IptvSyncManager;
import app.core.IntSorter;
import app.core.BaseActivity;
import app.core.MovieCategoryClickListener;
import app.core.MovieCategoryAction;
import app.core.PasswordConfirmListener;
import app.core.Strings;
import app.core.ChannelFilter;
import app.core.PasswordCancelListener;
import androidx.appcompat.app.AlertDialog;
import app.core.CancelHandler;
import app.core.Action;

public final class MovieCategoryActivity extends BaseActivity {
    public static final int $r8$clinit = 0;
    public RecyclerView categoriesView;
    public TextView emptyStateText;
    public RecyclerView moviesView;
    public TextView movieCountText;
    public TextView pathText;
    public ProgressBar progressBar;
    public final IptvSyncManager apiClient;
    /**
     * Starts at "0", which loadMovies treats as every category: all cached streams, or a request
     * with no category filter.
     */
    public String categoryId;
    /**
     * The same instance is bound to MediaListAdapter; loadMovies clears and refills it in place,
     * so replacing the reference would detach the grid.
     */
    public final ArrayList movies;
    public String dnsHost = "";
    public String username = "";
    public String password = "";
    /**
     * Holds the "recent" pseudo-entry followed by the filtered session categories, and is rebuilt
     * in onCreate.
     */
    public final ArrayList categories = new ArrayList();
    /**
     * True when the category name contains "XXX" or "Adultos". It controls the strip filter, the
     * path prefix, the count label and the password gate.
     */
    public boolean adultCategory = false;
    /**
     * True when the intent passes BYPASS_PASSWORD or parental_control_unlocked is stored in
     * app_prefs; when false, an adult category asks for a password first.
     */
    public boolean unlocked = false;

    public MovieCategoryActivity() {
        UnitVApp unitVApp = UnitVApp.instance;
        this.apiClient = ServiceLocator.getApp().getApiClient();
        this.categoryId = "0";
        this.movies = new ArrayList();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        ArrayList arrayList2;
        super.onCreate(bundle);
        // 128 is WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, which stops the display sleeping
        // while this screen is shown.
        getWindow().addFlags(128);
        setContentView(com.lanvefen.mobile.R.layout.activity_movie_category);
        ImageView imageView = (ImageView) findViewById(com.lanvefen.mobile.R.id.main_bg);
        String str = AppSession.backgroundUrl;
        // imageView is checked for null too, so a layout without main_bg is skipped instead of
        // crashing.
        if (str == null || str.length() == 0 || imageView == null) {
            if (imageView != null) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(com.lanvefen.mobile.R.drawable.bg_main);
            }
        } else {
            imageView.setVisibility(View.VISIBLE);
            com.bumptech.glide.Glide.with(this).load(str).centerCrop().into(imageView);
        }
        // Credentials saved under XTREAM_PREFS. Each null is replaced with "", so the request in
        // loadMovies always gets non-null strings.
        SharedPreferences sharedPreferences = getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        String string = sharedPreferences.getString("DNS", "");
        if (string == null) {
            string = "";
        }
        this.dnsHost = string;
        String string2 = sharedPreferences.getString("USER", "");
        if (string2 == null) {
            string2 = "";
        }
        this.username = string2;
        String string3 = sharedPreferences.getString("PASS", "");
        this.password = string3 != null ? string3 : "";
        View findViewById = findViewById(com.lanvefen.mobile.R.id.rv_movie_categories);
        this.categoriesView = (RecyclerView) findViewById;
        View findViewById2 = findViewById(com.lanvefen.mobile.R.id.rv_movie_list);
        this.moviesView = (RecyclerView) findViewById2;
        View findViewById3 = findViewById(com.lanvefen.mobile.R.id.tv_movie_category_path);
        this.pathText = (TextView) findViewById3;
        View findViewById4 = findViewById(com.lanvefen.mobile.R.id.tv_movie_count);
        this.movieCountText = (TextView) findViewById4;
        View findViewById5 = findViewById(com.lanvefen.mobile.R.id.progress_bar);
        this.progressBar = (ProgressBar) findViewById5;
        View findViewById6 = findViewById(com.lanvefen.mobile.R.id.tv_empty_state);
        this.emptyStateText = (TextView) findViewById6;
        View findViewById7 = findViewById(com.lanvefen.mobile.R.id.btn_back_movies);
        // The selectors 0 and 1 pick which action the shared MovieCategoryClickListener runs for
        // the back and search buttons.
        findViewById7.setOnClickListener(new MovieCategoryClickListener(this, 0));
        if (findViewById7 instanceof TextView) {
            String appName = AppSession.appName;
            ((TextView) findViewById7).setText(appName == null ? "UniTV" : appName);
        }
        findViewById(com.lanvefen.mobile.R.id.btn_search).setOnClickListener(new MovieCategoryClickListener(this, 1));
        // With no CATEGORY_ID extra the screen opens on "0", the all-categories case in
        // loadMovies.
        String stringExtra = getIntent().getStringExtra("CATEGORY_ID");
        if (stringExtra == null) {
            stringExtra = "0";
        }
        this.categoryId = stringExtra;
        String stringExtra2 = getIntent().getStringExtra("CATEGORY_NAME");
        String str2 = stringExtra2 == null ? "Categorias" : stringExtra2;
        this.unlocked = getIntent().getBooleanExtra("BYPASS_PASSWORD", false)
                || getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("parental_control_unlocked", false);
        // For example, "Filmes XXX" gives true and "Ação" gives false, assuming matchesAnyKeyword
        // looks for the words inside the name.
        this.adultCategory = ChannelFilter.matchesAnyKeyword(str2, ArrayUtils.listOf(new String[]{"XXX", "Adultos"})) || str2.equals("Adultos");
        TextView textView = this.pathText;
        if (textView == null) {
            StringUtils2.throwUninitialized("tvPath");
            throw null;
        }
        // For example, an adult name "Adultos" shows "🔞 Adultos", and any other name shows "Filmes
        // > " followed by the title after ChannelFilter.cleanTitle.
        textView.setText(this.adultCategory ? "🔞 ".concat(str2) : Strings.concat("Filmes > ", ChannelFilter.cleanTitle(str2)));
        // adult categories are listed only inside an adult category, and hidden everywhere else
        if (this.adultCategory) {
            arrayList2 = new ArrayList();
            for (Object obj : AppSession.vodCategories) {
                if (ChannelFilter.isAdultCategory(((Category) obj).getCategoryName())) {
                    arrayList2.add(obj);
                }
            }
        } else {
            arrayList2 = new ArrayList();
            for (Object obj2 : AppSession.vodCategories) {
                if (!ChannelFilter.isAdultCategory(((Category) obj2).getCategoryName())) {
                    arrayList2.add(obj2);
                }
            }
        }
        ArrayList arrayList = this.categories;
        // Cleared before filling, so the list holds only the entries built here and nothing left
        // over from earlier.
        arrayList.clear();
        // The id "recent" is not a server category; loadMovies catches it and builds the list from
        // cached streams.
        arrayList.add(new Category("recent", "⏱ Recém Adicionados"));
        arrayList.addAll(arrayList2);
        RecyclerView recyclerView = this.categoriesView;
        if (recyclerView == null) {
            StringUtils2.throwUninitialized("rvCategories");
            throw null;
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        RecyclerView recyclerView2 = this.categoriesView;
        if (recyclerView2 == null) {
            StringUtils2.throwUninitialized("rvCategories");
            throw null;
        }
        // Gets the shared category list, the current id and a CallbackDispatcher that handles a
        // tap on a category chip.
        recyclerView2.setAdapter(new CategoryAdapter(this, arrayList, this.categoryId, new CallbackDispatcher(this, 3)));
        // screenLayout & 15 is the screen-size bucket. Values of 3 (large) or 4 (xlarge) give a
        // 5-column grid, and smaller screens get 3 columns.
        int i2 = (getResources().getConfiguration().screenLayout & 15) >= 3 ? 5 : 3;
        RecyclerView recyclerView3 = this.moviesView;
        if (recyclerView3 == null) {
            StringUtils2.throwUninitialized("rvMovies");
            throw null;
        }
        recyclerView3.setLayoutManager(new GridLayoutManager(this, i2));
        RecyclerView recyclerView4 = this.moviesView;
        if (recyclerView4 == null) {
            StringUtils2.throwUninitialized("rvMovies");
            throw null;
        }
        recyclerView4.setHasFixedSize(false);
        RecyclerView recyclerView5 = this.moviesView;
        if (recyclerView5 == null) {
            StringUtils2.throwUninitialized("rvMovies");
            throw null;
        }
        recyclerView5.setAdapter(new MediaListAdapter(this, this.movies));
        // A locked adult category shows the dialog and returns. MovieCategoryAction 0 runs after a
        // confirmed password and 1 on cancel, so nothing loads until the user answers.
        if (!this.unlocked && this.adultCategory) {
            showPasswordDialog(new MovieCategoryAction(this, 0), new MovieCategoryAction(this, 1));
            return;
        }
        loadMovies(this.categoryId);
    }

    /**
     * Handles three kinds of id. "recent" gives the newest cached streams, "2026" gives cached
     * streams whose names contain 2026, and any other id uses cached or fetched streams for that
     * category. Each branch ends by updating the grid, the count and the empty state, or by
     * passing that work to the callback.
     */
    public final void loadMovies(String str) {
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            StringUtils2.throwUninitialized("progressBar");
            throw null;
        }
        progressBar.setVisibility(View.VISIBLE);
        setEmptyState(false);
        String stringExtra = getIntent().getStringExtra("CATEGORY_NAME");
        if (stringExtra == null) {
            stringExtra = "Categorias";
        }
        // Adult mode comes again from the intent's CATEGORY_NAME, not from str. Picking a chip in
        // the strip therefore keeps the adult filtering of the screen that was opened.
        boolean matchesAnyKeyword = ChannelFilter.matchesAnyKeyword(stringExtra, ArrayUtils.listOf(new String[]{"XXX", "Adultos"})) || stringExtra.equals("Adultos");
        ArrayList arrayList2 = this.movies;
        if (StringUtils2.areEqual(str, "recent")) {
            ProgressBar progressBar2 = this.progressBar;
            if (progressBar2 == null) {
                StringUtils2.throwUninitialized("progressBar");
                throw null;
            }
            progressBar2.setVisibility(View.GONE);
            ArrayList arrayList = new ArrayList();
            // Keeps only adult streams in adult mode and only non-adult streams otherwise.
            // ChannelFilter checks the name and the category against the session categories.
            for (Object obj : AppSession.vodStreams) {
                VodStream vodStream = (VodStream) obj;
                if (matchesAnyKeyword) {
                    if (ChannelFilter.isAdultContent(vodStream.getName(), vodStream.getCategoryId(), AppSession.vodCategories)) {
                        arrayList.add(obj);
                    }
                } else {
                    if (!ChannelFilter.isAdultContent(vodStream.getName(), vodStream.getCategoryId(), AppSession.vodCategories)) {
                        arrayList.add(obj);
                    }
                }
            }
            // Sorted by IntSorter, then cut to at most 150 streams. For example, 400 matches show
            // 150, and 40 show all 40.
            List subList = ListUtils.take(ListUtils.sortedWith(arrayList, new IntSorter(24)), 150);
            arrayList2.clear();
            arrayList2.addAll(subList);
            RecyclerView recyclerView = this.moviesView;
            if (recyclerView == null) {
                StringUtils2.throwUninitialized("rvMovies");
                throw null;
            }
            RecyclerView.Adapter adapter = recyclerView.getAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            updateCountText(subList.size());
            setEmptyState(subList.isEmpty());
            return;
        }
        if (!StringUtils2.areEqual(str, "2026")) {
            String str2 = this.dnsHost;
            String str3 = this.username;
            String str4 = this.password;
            // One callback serves both the cached path and the network path; it carries the adult
            // flag, so it can filter the same way.
            CategorySelectCallback streamsCallback = new CategorySelectCallback(this, matchesAnyKeyword, 2);
            IptvSyncManager iptvSyncManager = this.apiClient;
            UnitVApp unitVApp = UnitVApp.instance;
            Context applicationContext = ServiceLocator.getApp().getApplicationContext();
            // serve the cached streams when they cover the category, otherwise fetch them from the server
            if (!AppSession.vodStreams.isEmpty()) {
                List cached;
                // "0" takes the whole cache unfiltered; any other id keeps only streams whose
                // categoryId equals it.
                if (str.equals("0")) {
                    cached = AppSession.vodStreams;
                } else {
                    ArrayList arrayList = new ArrayList();
                    for (Object obj2 : AppSession.vodStreams) {
                        if (StringUtils2.areEqual(((VodStream) obj2).getCategoryId(), str)) {
                            arrayList.add(obj2);
                        }
                    }
                    cached = arrayList;
                }
                // If no cached stream matches, control falls through to the request even when the
                // cache itself is not empty.
                if (!cached.isEmpty()) {
                    streamsCallback.apply(cached);
                    return;
                }
            }
            // For "0" the category argument is null, so the request is for every VOD stream; other
            // ids are sent as they are.
            Call vodStreams = ((IptvSyncManager) iptvSyncManager.owner).xtreamService(str2)
                    .getVodStreams(str3, str4, "get_vod_streams", !str.equals("0") ? str : null);
            // A new IptvSyncManager acts as the Retrofit callback. It carries the category, the
            // result callback, the original client, the application context and the three
            // credentials, so the response can be handled once enqueue returns.
            IptvSyncManager responseHandler = new IptvSyncManager();
            responseHandler.paint = str;
            responseHandler.httpClient = streamsCallback;
            responseHandler.gson = iptvSyncManager;
            responseHandler.owner = applicationContext;
            responseHandler.serviceCache = str2;
            responseHandler.panelServiceCache = str3;
            responseHandler.cachedService2 = str4;
            vodStreams.enqueue(responseHandler);
            return;
        }
        ProgressBar progressBar3 = this.progressBar;
        if (progressBar3 == null) {
            StringUtils2.throwUninitialized("progressBar");
            throw null;
        }
        progressBar3.setVisibility(View.GONE);
        ArrayList arrayList3 = new ArrayList();
        for (Object obj3 : AppSession.vodStreams) {
            VodStream vodStream2 = (VodStream) obj3;
            // The name test runs before the adult filter, so a stream must pass both to be listed.
            if (StringUtils.contains(vodStream2.getName(), "(2026)", true) || StringUtils.contains(vodStream2.getName(), "2026", true)) {
                if (matchesAnyKeyword) {
                    if (ChannelFilter.isAdultContent(vodStream2.getName(), vodStream2.getCategoryId(), AppSession.vodCategories)) {
                        arrayList3.add(obj3);
                    }
                } else {
                    if (!ChannelFilter.isAdultContent(vodStream2.getName(), vodStream2.getCategoryId(), AppSession.vodCategories)) {
                        arrayList3.add(obj3);
                    }
                }
            }
        }
        arrayList2.clear();
        arrayList2.addAll(arrayList3);
        RecyclerView recyclerView2 = this.moviesView;
        if (recyclerView2 == null) {
            StringUtils2.throwUninitialized("rvMovies");
            throw null;
        }
        RecyclerView.Adapter adapter2 = recyclerView2.getAdapter();
        if (adapter2 != null) {
            adapter2.notifyDataSetChanged();
        }
        updateCountText(arrayList3.size());
        setEmptyState(arrayList3.isEmpty());
    }

    /**
     * true shows the empty-state text and hides the grid (0 is VISIBLE, 8 is GONE); false does the
     * reverse.
     */
    public final void setEmptyState(boolean z) {
        TextView textView = this.emptyStateText;
        if (textView == null) {
            StringUtils2.throwUninitialized("tvEmptyState");
            throw null;
        }
        textView.setVisibility(z ? 0 : 8);
        RecyclerView recyclerView = this.moviesView;
        if (recyclerView != null) {
            recyclerView.setVisibility(z ? 8 : 0);
        } else {
            StringUtils2.throwUninitialized("rvMovies");
            throw null;
        }
    }

    public final void showPasswordDialog(Action onConfirm, MovieCategoryAction onCancel) {
        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
        alertBuilder.setTitle("🔒 Área Restrita");
        alertBuilder.setMessage("Digite a senha (padrão 0000):");
        EditText editText = new EditText(this);
        // 18 is TYPE_CLASS_NUMBER (2) plus TYPE_NUMBER_VARIATION_PASSWORD (16): a numeric keypad
        // with the digits masked.
        editText.setInputType(18);
        alertBuilder.setView(editText);
        // onCancel is passed to all three exits: the OK listener together with the typed text, the
        // Cancelar button, and dismissal by back or by a tap outside.
        alertBuilder.setPositiveButton("OK", new PasswordConfirmListener(this, editText, onConfirm, onCancel, 0));
        alertBuilder.setNegativeButton("Cancelar", new PasswordCancelListener(onCancel, 0));
        alertBuilder.setOnCancelListener(new CancelHandler(onCancel, 0));
        alertBuilder.show();
    }

    public final void updateCountText(int i) {
        // For example, 0 gives "Nenhum filmes disponível" and 12 gives "12 filmes"; adult
        // categories use "itens".
        String str = this.adultCategory ? "itens" : "filmes";
        TextView textView = this.movieCountText;
        if (textView != null) {
            textView.setText(i == 0 ? UseCaseConfigUtils.concatStrings("Nenhum ", str, " disponível") : i + " " + str);
        } else {
            StringUtils2.throwUninitialized("tvMovieCount");
            throw null;
        }
    }
}
