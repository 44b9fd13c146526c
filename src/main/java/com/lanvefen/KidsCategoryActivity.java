/*
 * Shows a kids' catalogue screen: a horizontal strip of fixed category chips above a grid of
 * titles, with a path label and an item count. onCreate finds the views, attaches the listeners
 * and adapters, and empties allMovies. When AppSession.dataLoaded is set it then starts
 * TaskRunnable2 on a new thread; otherwise it hides the spinner and shows a loading message.
 * filterByCategory rebuilds filteredMovies from allMovies for one category key, using title
 * keywords, the series flag or, for two studio keys, the stream's category name, and then
 * refreshes the grid and the count. filteredMovies is the same list instance the grid adapter was
 * given, so it is edited in place and never replaced.
 */
package com.lanvefen;

import android.os.Bundle;
import android.util.Pair;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.mobile.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import app.core.ApiCallback;
import app.core.AppSession;
import app.core.ArrayUtils;
import app.core.BaseActivity;
import app.core.CategoryAdapter;
import core.KidsClickListener;
import app.core.KidsItem;
import app.core.MediaListAdapter;
import app.core.StringUtils;
import app.core.StringUtils2;
import app.core.TaskRunnable2;

public final class KidsCategoryActivity extends BaseActivity {
    /**
     * Unfiltered source for every filter. onCreate clears it, and filterByCategory and
     * addMatchingMovies only read it, so a filter can be re-run on the same data as often as
     * needed.
     */
    public final ArrayList<KidsItem> allMovies = new ArrayList<>();
    /**
     * This is the list handed to MediaListAdapter in onCreate. It is final and is only cleared and
     * appended to, which is why notifyDataSetChanged is enough for the grid to show new contents.
     */
    public final ArrayList<KidsItem> filteredMovies = new ArrayList<>();
    /**
     * Each pair holds a key and a display label. Every key here has a matching case in
     * filterByCategory, and a key without one would leave the grid empty. The list goes to
     * CategoryAdapter in this order.
     */
    public final List<Pair> categories = ArrayUtils.listOf(new Pair[]{new Pair("todos", "Todos"), new Pair("filmes", "Filmes"), new Pair("series", "S\u00e9ries"), new Pair("bebes", "Beb\u00eas"), new Pair("2_6_anos", "2 a 6 anos"), new Pair("familia", "Fam\u00edlia"), new Pair("pixar", "Pixar"), new Pair("dreamworks", "DreamWorks"), new Pair("patrulha_canina", "Patrulha Canina"), new Pair("barbie", "Barbie"), new Pair("pony", "Pony"), new Pair("peppa_pig", "Peppa Pig"), new Pair("pikachu", "Pikachu"), new Pair("kung_fu_panda", "Kung Fu Panda"), new Pair("spongebob", "SpongeBob"), new Pair("robin", "Robin"), new Pair("mickey_mouse", "Mickey Mouse")});
    public RecyclerView rvCategories;
    public TextView tvKidsCount;
    /**
     * Initial key passed to CategoryAdapter. The shown code never changes it after construction.
     */
    public String selectedCategory = "todos";
    public RecyclerView rvMovies;
    public ProgressBar progressBar;
    public Button btnSort;
    public TextView tvCategoryPath;

    /**
     * All views are looked up before any listener or adapter is attached, because the later steps
     * read the view fields. Each null check passes the field name to
     * StringUtils2.throwUninitialized and then executes throw null, so a missing view never lets
     * the method go on.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(128);
        setContentView(R.layout.activity_kids_category);
        View viewFindViewById = findViewById(R.id.rv_kids_categories);
        this.rvCategories = (RecyclerView) viewFindViewById;
        View viewFindViewById2 = findViewById(R.id.rv_kids_movies);
        this.rvMovies = (RecyclerView) viewFindViewById2;
        View viewFindViewById3 = findViewById(R.id.tv_category_path);
        this.tvCategoryPath = (TextView) viewFindViewById3;
        View viewFindViewById4 = findViewById(R.id.tv_kids_count);
        this.tvKidsCount = (TextView) viewFindViewById4;
        View viewFindViewById5 = findViewById(R.id.progress_bar_kids);
        this.progressBar = (ProgressBar) viewFindViewById5;
        View viewFindViewById6 = findViewById(R.id.btn_kids_filtro);
        this.btnSort = (Button) viewFindViewById6;
        View viewFindViewById7 = findViewById(R.id.btn_back_kids);
        // The back, search and sort views share KidsClickListener, each built with this activity
        // and its own index: 0, 1 and 2.
        viewFindViewById7.setOnClickListener(new KidsClickListener(this, 0));
        // The back view gets a label only when it is a TextView. The label is
        // AppSession.brandName, or a fixed fallback when that is null.
        if (viewFindViewById7 instanceof TextView) {
            TextView textView = (TextView) viewFindViewById7;
            String str = AppSession.brandName;
            textView.setText(str == null ? "UniTV" : str);
        }
        findViewById(R.id.btn_kids_search).setOnClickListener(new KidsClickListener(this, 1));
        View view = this.btnSort;
        if (view == null) {
            StringUtils2.throwUninitialized("btnSort");
            throw null;
        }
        view.setOnClickListener(new KidsClickListener(this, 2));
        RecyclerView recyclerView = this.rvCategories;
        if (recyclerView == null) {
            StringUtils2.throwUninitialized("rvCategories");
            throw null;
        }
        // Orientation 0 with reverse set to false lays out the category strip horizontally, with
        // the first item at the start.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, 0, false));
        RecyclerView recyclerView2 = this.rvCategories;
        if (recyclerView2 == null) {
            StringUtils2.throwUninitialized("rvCategories");
            throw null;
        }
        String str2 = this.selectedCategory;
        ApiCallback apiCallback = new ApiCallback(this, 1);
        List<Pair> list = this.categories;
        recyclerView2.setAdapter(new CategoryAdapter(this, list, str2, apiCallback));
        // Larger screens get more grid columns
        int i = (getResources().getConfiguration().screenLayout & 15) >= 3 ? 5 : 3;
        RecyclerView recyclerView3 = this.rvMovies;
        if (recyclerView3 == null) {
            StringUtils2.throwUninitialized("rvMovies");
            throw null;
        }
        // The column count comes from the low four bits of screenLayout, which hold the screen
        // size class. A class of 3 or more gives 5 columns, and anything smaller gives 3.
        recyclerView3.setLayoutManager(new GridLayoutManager(this, i));
        RecyclerView recyclerView4 = this.rvMovies;
        if (recyclerView4 == null) {
            StringUtils2.throwUninitialized("rvMovies");
            throw null;
        }
        // setHasFixedSize(false) lets the grid's own size follow its contents.
        // setItemViewCacheSize keeps up to 20 detached item views ready for reuse without
        // rebinding.
        recyclerView4.setHasFixedSize(false);
        RecyclerView recyclerView5 = this.rvMovies;
        if (recyclerView5 == null) {
            StringUtils2.throwUninitialized("rvMovies");
            throw null;
        }
        recyclerView5.setItemViewCacheSize(20);
        RecyclerView recyclerView6 = this.rvMovies;
        if (recyclerView6 == null) {
            StringUtils2.throwUninitialized("rvMovies");
            throw null;
        }
        ArrayList<KidsItem> arrayList = this.filteredMovies;
        recyclerView6.setAdapter(new MediaListAdapter(this, arrayList));
        ProgressBar progressBar = this.progressBar;
        if (progressBar == null) {
            StringUtils2.throwUninitialized("progressBar");
            throw null;
        }
        // The spinner is shown before the data branch. Only the not-loaded branch hides it, so on
        // the loaded branch onCreate leaves it visible.
        progressBar.setVisibility(View.VISIBLE);
        // allMovies is emptied before any work starts, so no earlier contents carry over into this
        // screen.
        this.allMovies.clear();
        if (AppSession.dataLoaded) {
            // With AppSession.dataLoaded set, TaskRunnable2 with index 24 runs on a new thread,
            // and onCreate returns at once without touching the path label.
            new Thread(new TaskRunnable2(this, 24)).start();
            return;
        }
        ProgressBar progressBar2 = this.progressBar;
        if (progressBar2 == null) {
            StringUtils2.throwUninitialized("progressBar");
            throw null;
        }
        // When data is not yet loaded, no work is started. The spinner is hidden, the path label
        // shows a loading message instead of a category, and allMovies stays empty.
        progressBar2.setVisibility(View.GONE);
        TextView textView2 = this.tvCategoryPath;
        if (textView2 == null) {
            StringUtils2.throwUninitialized("tvCategoryPath");
            throw null;
        }
        textView2.setText("Infantil > Carregando dados...");
    }

    /**
     * Sets the path label to "Infantil > " plus categoryName, which is used only for display, and
     * then rebuilds filteredMovies for the key in category. filteredMovies is cleared first, so an
     * unknown key yields an empty grid and a count of "0 itens". Matches keep the order of
     * allMovies, and no item is added twice within one call. The grid adapter is notified at the
     * end, so callers need no refresh of their own.
     */
    public final void filterByCategory(String category, String categoryName) {
        TextView textView = this.tvCategoryPath;
        if (textView == null) {
            StringUtils2.throwUninitialized("tvCategoryPath");
            throw null;
        }
        textView.setText("Infantil > " + categoryName);
        this.filteredMovies.clear();
        // The switch dispatches on String.hashCode, and each case confirms the key with equals. A
        // different key that happens to share a hash therefore reaches break without adding
        // anything.
        switch (category.hashCode()) {
            case -1396235253:
                if (category.equals("barbie")) {
                    // Single-keyword filters collect matches into a temporary list and append it
                    // with one addAll, which keeps the order of allMovies.
                    ArrayList arrayList = new ArrayList();
                    ArrayList arrayList2 = this.allMovies;
                    int size = arrayList2.size();
                    for (int i = 0; i < size; i++) {
                        Object obj = arrayList2.get(i);
                        if (StringUtils.contains(((KidsItem) obj).title, "barbie", true)) {
                            arrayList.add(obj);
                        }
                    }
                    this.filteredMovies.addAll(arrayList);
                    break;
                }
                break;
            case -1274498766:
                if (category.equals("filmes")) {
                    // "filmes" and "series" split allMovies on isSeries alone, so between them
                    // they hold every item exactly once, whatever its title.
                    ArrayList arrayList3 = new ArrayList();
                    ArrayList arrayList4 = this.allMovies;
                    int size2 = arrayList4.size();
                    for (int i2 = 0; i2 < size2; i2++) {
                        Object obj2 = arrayList4.get(i2);
                        if (!((KidsItem) obj2).isSeries) {
                            arrayList3.add(obj2);
                        }
                    }
                    this.filteredMovies.addAll(arrayList3);
                    break;
                }
                break;
            case -1215286650:
                if (category.equals("kung_fu_panda")) {
                    ArrayList arrayList5 = new ArrayList();
                    ArrayList arrayList6 = this.allMovies;
                    int size3 = arrayList6.size();
                    for (int i3 = 0; i3 < size3; i3++) {
                        Object obj3 = arrayList6.get(i3);
                        KidsItem kidsItem = (KidsItem) obj3;
                        // Either phrase is enough: a title containing only "panda" is kept just
                        // like one containing only "kung fu".
                        if (StringUtils.contains(kidsItem.title, "kung fu", true) || StringUtils.contains(kidsItem.title, "panda", true)) {
                            arrayList5.add(obj3);
                        }
                    }
                    this.filteredMovies.addAll(arrayList5);
                    break;
                }
                break;
            case -1096474469:
                if (category.equals("spongebob")) {
                    ArrayList arrayList7 = new ArrayList();
                    ArrayList arrayList8 = this.allMovies;
                    int size4 = arrayList8.size();
                    for (int i4 = 0; i4 < size4; i4++) {
                        Object obj4 = arrayList8.get(i4);
                        String str = ((KidsItem) obj4).title;
                        // A title is kept when any of the three phrases occurs in it, and the ||
                        // chain stops at the first hit.
                        if (StringUtils.contains(str, "bob esponja", true) || StringUtils.contains(str, "spongebob", true) || StringUtils.contains(str, "esponja", true)) {
                            arrayList7.add(obj4);
                        }
                    }
                    this.filteredMovies.addAll(arrayList7);
                    break;
                }
                break;
            case -1082978419:
                if (category.equals("familia")) {
                    // Delegates to addMatchingMovies, which appends every title containing any
                    // listed keyword. Matching is by substring, so a short keyword such as "up"
                    // also keeps a title that contains "super".
                    addMatchingMovies(ArrayUtils.listOf(new String[]{"fam\u00edlia", "familia", "family", "shrek", "toy story", "divertida mente", "mario", "frozen", "moana", "rei le\u00e3o", "carros", "up", "nemo", "divertidamente", "narnia", "harry potter"}));
                    break;
                }
                break;
            case -1021067493:
                if (category.equals("peppa_pig")) {
                    ArrayList arrayList9 = new ArrayList();
                    ArrayList arrayList10 = this.allMovies;
                    int size5 = arrayList10.size();
                    for (int i5 = 0; i5 < size5; i5++) {
                        Object obj5 = arrayList10.get(i5);
                        // The "peppa" keyword also appears in the "bebes" and "2_6_anos" lists, so
                        // the same titles can appear under all three keys.
                        if (StringUtils.contains(((KidsItem) obj5).title, "peppa", true)) {
                            arrayList9.add(obj5);
                        }
                    }
                    this.filteredMovies.addAll(arrayList9);
                    break;
                }
                break;
            case -905838985:
                if (category.equals("series")) {
                    ArrayList arrayList11 = new ArrayList();
                    ArrayList arrayList12 = this.allMovies;
                    int size6 = arrayList12.size();
                    for (int i6 = 0; i6 < size6; i6++) {
                        Object obj6 = arrayList12.get(i6);
                        if (((KidsItem) obj6).isSeries) {
                            arrayList11.add(obj6);
                        }
                    }
                    this.filteredMovies.addAll(arrayList11);
                    break;
                }
                break;
            case -570937023:
                if (category.equals("pikachu")) {
                    ArrayList arrayList13 = new ArrayList();
                    ArrayList arrayList14 = this.allMovies;
                    int size7 = arrayList14.size();
                    for (int i7 = 0; i7 < size7; i7++) {
                        Object obj7 = arrayList14.get(i7);
                        String str2 = ((KidsItem) obj7).title;
                        // Both spellings are tested because the accented and unaccented forms are
                        // different strings.
                        if (StringUtils.contains(str2, "pikachu", true) || StringUtils.contains(str2, "pokemon", true) || StringUtils.contains(str2, "pok\u00e9mon", true)) {
                            arrayList13.add(obj7);
                        }
                    }
                    this.filteredMovies.addAll(arrayList13);
                    break;
                }
                break;
            case 3446794:
                if (category.equals("pony")) {
                    ArrayList arrayList15 = new ArrayList();
                    ArrayList arrayList16 = this.allMovies;
                    int size8 = arrayList16.size();
                    for (int i8 = 0; i8 < size8; i8++) {
                        Object obj8 = arrayList16.get(i8);
                        String str3 = ((KidsItem) obj8).title;
                        // Four spellings, two with the circumflex form and two without, are tried
                        // in order until one matches.
                        if (StringUtils.contains(str3, "pony", true) || StringUtils.contains(str3, "ponies", true) || StringUtils.contains(str3, "p\u00f4nei", true) || StringUtils.contains(str3, "ponei", true)) {
                            arrayList15.add(obj8);
                        }
                    }
                    this.filteredMovies.addAll(arrayList15);
                    break;
                }
                break;
            case 93611373:
                if (category.equals("bebes")) {
                    // Shares addMatchingMovies with "familia" and "2_6_anos"; only the keyword
                    // list differs.
                    addMatchingMovies(ArrayUtils.listOf(new String[]{"baby", "beb\u00ea", "bebe", "bita", "cocomelon", "peppa", "pintadinha", "dora", "pocoyo", "beb\u00eas", "babies"}));
                    break;
                }
                break;
            case 106680848:
                if (category.equals("pixar")) {
                    // Each item goes through two stages. First its title is checked against these
                    // keywords, and only if none matches does the stream's category decide.
                    List listC = ArrayUtils.listOf(new String[]{"pixar", "toy story", "carros", "nemo", "dory", "monstros", "divertida", "divertido", "divertidamente", "ratatouille", "soul", "luca", "coco", "incriveis", "red crescer", "wall-e"});
                    ArrayList arrayList17 = new ArrayList();
                    ArrayList arrayList18 = this.allMovies;
                    int size9 = arrayList18.size();
                    for (int i9 = 0; i9 < size9; i9++) {
                        Object obj9 = arrayList18.get(i9);
                        KidsItem kidsItem2 = (KidsItem) obj9;
                        boolean z = true;
                        // For a non-empty list, the loop leaves z true on the first keyword hit
                        // and sets it to false when the keywords run out. An empty list goes
                        // straight to false.
                        if (!(listC instanceof Collection) || !listC.isEmpty()) {
                            Iterator it2 = listC.iterator();
                            while (true) {
                                if (!it2.hasNext()) {
                                    z = false;
                                    break;
                                }
                                String str4 = (String) it2.next();
                                if (StringUtils.contains(kidsItem2.title, str4, true)) {
                                    break;
                                }
                            }
                        } else {
                            z = false;
                        }
                        if (!z) {
                            // Fall back to the name of the stream's category
                            VodStream vodStream = kidsItem2.vodStream;
                            String categoryId;
                            boolean inCategory = false;
                            // The fallback needs a vodStream with a non-null category id and an
                            // entry in AppSession.categories that has an equal id. A missing
                            // stream, id, entry or name leaves the item out.
                            if (vodStream != null && (categoryId = vodStream.getCategoryId()) != null) {
                                Category category2 = null;
                                // AppSession.categories is scanned linearly for the first entry
                                // with an equal id, once for each item that has no keyword hit.
                                // The cost therefore grows with the number of titles times the
                                // number of categories.
                                Iterator it3 = AppSession.categories.iterator();
                                while (it3.hasNext()) {
                                    Category candidate = (Category) it3.next();
                                    if (StringUtils2.areEqual(candidate.getCategoryId(), categoryId)) {
                                        category2 = candidate;
                                        break;
                                    }
                                }
                                String categoryName2;
                                // nameMatches is null when no entry or no name was found, and
                                // comparing it with Boolean.TRUE turns that null into false. For
                                // example, a title that matches no keyword, but whose stream id
                                // equals that of an entry named "filmes pixar", is still kept.
                                Boolean nameMatches = (category2 != null && (categoryName2 = category2.getCategoryName()) != null) ? Boolean.valueOf(StringUtils.contains(categoryName2, "pixar", true)) : null;
                                inCategory = StringUtils2.areEqual(nameMatches, Boolean.TRUE);
                            }
                            z = inCategory;
                        }
                        if (z) {
                            arrayList17.add(obj9);
                        }
                    }
                    this.filteredMovies.addAll(arrayList17);
                    break;
                }
                break;
            case 108685738:
                if (category.equals("robin")) {
                    ArrayList arrayList19 = new ArrayList();
                    ArrayList arrayList20 = this.allMovies;
                    int size10 = arrayList20.size();
                    for (int i10 = 0; i10 < size10; i10++) {
                        Object obj10 = arrayList20.get(i10);
                        String str5 = ((KidsItem) obj10).title;
                        // Any of the five phrases keeps the item, so titles naming Titans or
                        // Batman are grouped under this key as well.
                        if (StringUtils.contains(str5, "robin", true) || StringUtils.contains(str5, "tit\u00e3s", true) || StringUtils.contains(str5, "titas", true) || StringUtils.contains(str5, "titans", true) || StringUtils.contains(str5, "batman", true)) {
                            arrayList19.add(obj10);
                        }
                    }
                    this.filteredMovies.addAll(arrayList19);
                    break;
                }
                break;
            case 110534893:
                if (category.equals("todos")) {
                    this.filteredMovies.addAll(this.allMovies);
                    break;
                }
                break;
            case 989732191:
                if (category.equals("dreamworks")) {
                    // Uses the same two-stage test as "pixar": keywords first, then the stream's
                    // category name, here checked for "dreamworks". "kung fu" is in this list too,
                    // so those titles appear both here and under "kung_fu_panda".
                    List listC2 = ArrayUtils.listOf(new String[]{"dreamworks", "shrek", "kung fu", "madagascar", "drag\u00e3o", "dragao", "drag\u00f5es", "trolls", "megamente", "guardi\u00f5es", "chefinho", "croods", "abominavel", "gato de botas"});
                    ArrayList arrayList21 = new ArrayList();
                    ArrayList arrayList22 = this.allMovies;
                    int size11 = arrayList22.size();
                    for (int i11 = 0; i11 < size11; i11++) {
                        Object obj11 = arrayList22.get(i11);
                        KidsItem kidsItem3 = (KidsItem) obj11;
                        boolean z2 = true;
                        if (!(listC2 instanceof Collection) || !listC2.isEmpty()) {
                            Iterator it4 = listC2.iterator();
                            while (true) {
                                if (!it4.hasNext()) {
                                    z2 = false;
                                    break;
                                }
                                String str6 = (String) it4.next();
                                if (StringUtils.contains(kidsItem3.title, str6, true)) {
                                    break;
                                }
                            }
                        } else {
                            z2 = false;
                        }
                        if (!z2) {
                            // Fall back to the name of the stream's category
                            VodStream vodStream2 = kidsItem3.vodStream;
                            String categoryId2;
                            boolean inCategory2 = false;
                            if (vodStream2 != null && (categoryId2 = vodStream2.getCategoryId()) != null) {
                                Category category3 = null;
                                Iterator it5 = AppSession.categories.iterator();
                                while (it5.hasNext()) {
                                    Category candidate2 = (Category) it5.next();
                                    if (StringUtils2.areEqual(candidate2.getCategoryId(), categoryId2)) {
                                        category3 = candidate2;
                                        break;
                                    }
                                }
                                String categoryName3;
                                Boolean nameMatches2 = (category3 != null && (categoryName3 = category3.getCategoryName()) != null) ? Boolean.valueOf(StringUtils.contains(categoryName3, "dreamworks", true)) : null;
                                inCategory2 = StringUtils2.areEqual(nameMatches2, Boolean.TRUE);
                            }
                            z2 = inCategory2;
                        }
                        if (z2) {
                            arrayList21.add(obj11);
                        }
                    }
                    this.filteredMovies.addAll(arrayList21);
                    break;
                }
                break;
            case 1291382247:
                if (category.equals("2_6_anos")) {
                    // Substring matching makes short keywords broad. For example, "mini" also
                    // keeps a title containing "minions".
                    addMatchingMovies(ArrayUtils.listOf(new String[]{"peppa", "patrulha", "mickey", "pocoyo", "bita", "pintadinha", "cocomelon", "dora", "luna", "mini", "george", "toddler", "duplo", "lego"}));
                    break;
                }
                break;
            case 1762475980:
                if (category.equals("patrulha_canina")) {
                    ArrayList arrayList23 = new ArrayList();
                    ArrayList arrayList24 = this.allMovies;
                    int size12 = arrayList24.size();
                    for (int i12 = 0; i12 < size12; i12++) {
                        Object obj12 = arrayList24.get(i12);
                        String str7 = ((KidsItem) obj12).title;
                        // "patrulha" alone already covers "patrulha canina". The same word is in
                        // the "2_6_anos" list, so those titles appear under both keys.
                        if (StringUtils.contains(str7, "patrulha canina", true) || StringUtils.contains(str7, "paw patrol", true) || StringUtils.contains(str7, "patrulha", true)) {
                            arrayList23.add(obj12);
                        }
                    }
                    this.filteredMovies.addAll(arrayList23);
                    break;
                }
                break;
            case 1852519518:
                if (category.equals("mickey_mouse")) {
                    ArrayList arrayList25 = new ArrayList();
                    ArrayList arrayList26 = this.allMovies;
                    int size13 = arrayList26.size();
                    for (int i13 = 0; i13 < size13; i13++) {
                        Object obj13 = arrayList26.get(i13);
                        String str8 = ((KidsItem) obj13).title;
                        // Any of five character names keeps the item, so the key covers more than
                        // titles containing "mickey".
                        if (StringUtils.contains(str8, "mickey", true) || StringUtils.contains(str8, "minnie", true) || StringUtils.contains(str8, "pateta", true) || StringUtils.contains(str8, "pluto", true) || StringUtils.contains(str8, "donald", true)) {
                            arrayList25.add(obj13);
                        }
                    }
                    this.filteredMovies.addAll(arrayList25);
                    break;
                }
                break;
        }
        RecyclerView recyclerView = this.rvMovies;
        if (recyclerView == null) {
            StringUtils2.throwUninitialized("rvMovies");
            throw null;
        }
        // The adapter is read from the grid rather than from a field. If none is set,
        // filteredMovies still changes but nothing is redrawn.
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        TextView textView2 = this.tvKidsCount;
        if (textView2 != null) {
            // "item" is used only for exactly 1, and every other count gets "itens": 0 gives "0
            // itens", 1 gives "1 item" and 12 gives "12 itens".
            textView2.setText(this.filteredMovies.size() + " " + (this.filteredMovies.size() == 1 ? "item" : "itens"));
        } else {
            StringUtils2.throwUninitialized("tvKidsCount");
            throw null;
        }
    }

    /**
     * Appends to filteredMovies, without clearing it, every allMovies item whose title contains at
     * least one keyword. The inner loop stops at the first hit, so an item matching several
     * keywords is added only once. An empty keyword list adds nothing. This method neither
     * notifies the adapter nor updates the count; filterByCategory does both after its switch.
     */
    public final void addMatchingMovies(List<String> keywords) {
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = this.allMovies;
        int size = arrayList2.size();
        for (int i = 0; i < size; i++) {
            Object obj = arrayList2.get(i);
            KidsItem kidsItem = (KidsItem) obj;
            Iterator it2 = keywords.iterator();
            while (true) {
                if (!it2.hasNext()) {
                    break;
                }
                String str = (String) it2.next();
                if (StringUtils.contains(kidsItem.title, str, true)) {
                    arrayList.add(obj);
                    break;
                }
            }
        }
        this.filteredMovies.addAll(arrayList);
    }
}
