/*
 * One RecyclerView adapter serves four list screens, and the constructor that was called fixes the
 * mode in viewType: 0 shows kids category chips built from Pair(id, name), 1 shows movie Category
 * chips, 2 shows retro game rows, and 3 shows series Category chips. onCreateViewHolder inflates
 * the layout and creates the holder for that mode. onBindViewHolder casts both the holder and the
 * item to the matching types. For chip modes, a chip is highlighted when its id equals the
 * selection field of the host activity, so the screen must update that field before it refreshes
 * the list.
 */
package app.core;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.lanvefen.Category;
import com.lanvefen.KidsCategoryActivity;
import com.lanvefen.MovieCategoryActivity;
import com.lanvefen.RetroGame;
import com.lanvefen.SeriesCategoryActivity;
import com.lanvefen.mobile.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function1;

public final class CategoryAdapter extends androidx.recyclerview.widget.RecyclerView.Adapter<ListItemHolder> {
    /**
     * In chip modes this is the owning activity, whose selection field is read on every bind; in
     * game mode it holds the onGameDownload function.
     */
    public final Object host;
    /**
     * The element type depends on viewType: Pair<String, String> for mode 0, Category for modes 1
     * and 3, RetroGame for mode 2; a wrong type fails with ClassCastException in onBindViewHolder.
     */
    public List<? extends Object> items;
    /**
     * Typed as kotlin.Function so each of the four callback types can be stored here.
     */
    public final kotlin.Function listener;
    /**
     * Set once per constructor; the viewType argument of onCreateViewHolder is ignored in favour
     * of this field.
     */
    public final int viewType;
    /** The category the live screens mark as picked; they set it and then refresh the list. */
    public String selectedCategoryId;

    public CategoryAdapter(SeriesCategoryActivity host, ArrayList<Category> categories, final String selectedCategoryId, CategorySelectCallback listener) {
        super();
        this.viewType = 3;
        this.items = categories;
        this.listener = listener;
        this.host = host;
    }

    public CategoryAdapter(MovieCategoryActivity host, ArrayList categories, final String selectedCategoryId, CallbackDispatcher listener) {
        super();
        this.viewType = 1;
        this.items = categories;
        this.listener = listener;
        this.host = host;
    }

    public CategoryAdapter(KidsCategoryActivity host, List list, final String selectedCategoryId, ApiCallback apiCallback) {
        super();
        this.viewType = 0;
        this.items = list;
        this.listener = apiCallback;
        this.host = host;
    }

    /**
     * Game mode starts with an empty list, so no rows appear until items is replaced and the
     * adapter is notified.
     */
    public CategoryAdapter(Function1 onGameClick, Function1 onGameDownload) {
        super();
        this.viewType = 2;
        this.items = EmptyList.INSTANCE;
        this.listener = onGameClick;
        this.host = onGameDownload;
    }

    @Override
    public final int getItemCount() {
        // Every branch returns the size of the same list.
        switch (this.viewType) {
            case 0:
                return this.items.size();
            case 1:
                return this.items.size();
            case 2:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(ListItemHolder holder, int position) {
        Pair pair;
        // A packed ARGB int for unselected chip text; selected chips use -1, which packs to opaque
        // white.
        final int inactiveTextColor = -1906448;
        final int inactiveBackground = R.drawable.bg_category_chip;
        int type = this.viewType;
        Object host = this.host;
        switch (type) {
            case 0:
                KidsChipHolder kidsHolder = (KidsChipHolder) holder;
                pair = (Pair) this.items.get(position);
                final String categoryId = (String) pair.first;
                final String categoryName = (String) pair.second;
                kidsHolder.title.setText(categoryName);
                // Intrinsics.areEqual is null-tolerant, so a null id matches a null selection and
                // that chip is shown as selected.
                boolean selected = Intrinsics.areEqual(categoryId, ((KidsCategoryActivity) host).selectedCategory);
                View view = kidsHolder.itemView;
                view.setBackgroundResource(selected ? R.drawable.bg_category_chip_active : inactiveBackground);
                kidsHolder.title.setTextColor(selected ? -1 : inactiveTextColor);
                // The click handler gets both the id and the display name of this chip.
                view.setOnClickListener(new DialogClickListener(this, categoryId, categoryName, 1));
                return;
            case 1:
                MovieChipHolder movieHolder = (MovieChipHolder) holder;
                final Category category = (Category) this.items.get(position);
                TextView textView = movieHolder.title;
                // Only the shown text passes through ChannelFilter.cleanTitle; the selection check
                // below compares the raw category id.
                textView.setText(ChannelFilter.cleanTitle(category.getCategoryName()));
                boolean selected2 = Intrinsics.areEqual(category.getCategoryId(), ((MovieCategoryActivity) host).categoryId);
                View view2 = movieHolder.itemView;
                view2.setBackgroundResource(selected2 ? R.drawable.bg_category_chip_active : inactiveBackground);
                movieHolder.title.setTextColor(selected2 ? -1 : inactiveTextColor);
                view2.setOnClickListener(new ClickHandler2(this, 7, category));
                return;
            case 2:
                RetroGameHolder gameHolder = (RetroGameHolder) holder;
                final RetroGame retroGame = (RetroGame) this.items.get(position);
                gameHolder.name.setText(retroGame.getNome());
                // Converts bytes to MiB: 5242880 / 1048576.0 = 5.0.
                double tamanho = retroGame.getTamanho() / 1048576.0d;
                View view3 = gameHolder.itemView;
                // ROM file name with every character outside [a-zA-Z0-9.-] replaced by '_'
                String safeName = Pattern.compile("[^a-zA-Z0-9.-]").matcher(retroGame.getRomName()).replaceAll("_");
                // For example, romName "My Game!" with ext "zip" is looked up as
                // filesDir/retro_roms/My_Game_.zip.
                File file = new File(new File(view3.getContext().getFilesDir(), "retro_roms"), safeName + "." + retroGame.getExt());
                // A zero-length file counts as not downloaded, so the row shows "Baixar" rather
                // than "Jogar".
                String action = file.exists() && file.length() > 0 ? "Jogar" : "Baixar";
                // The format uses the default locale, so 5.0 MiB of a stored ROM may show as "5,0
                // MB • Jogar"; copyOf with the same length leaves the two arguments unchanged.
                gameHolder.details.setText(String.format(Locale.getDefault(), "%.1f MB • %s", Arrays.copyOf(new Object[]{Double.valueOf(tamanho), action}, 2)));
                // An empty cover URL skips Glide and shows the logo directly; with a URL, Glide
                // shows the same logo while the image loads.
                if (retroGame.getCapa().length() > 0) {
                    ((RequestBuilder) Glide.with(view3.getContext()).load(retroGame.getCapa()).placeholder(R.drawable.uni_logo)).into(gameHolder.cover);
                } else {
                    gameHolder.cover.setImageResource(R.drawable.uni_logo);
                }
                // Makes the row reachable by key and focus navigation as well as by touch.
                view3.setFocusable(true);
                view3.setClickable(true);
                view3.setOnClickListener(new ClickHandler2(this, 15, retroGame));
                // A long press gets the same RetroGame as the click, through its own handler.
                view3.setOnLongClickListener(new LongClickHandler(this, retroGame, 1));
                return;
            default:
                // Covers mode 3 and any other viewType value, so those always bind as series
                // chips.
                SeriesChipHolder seriesHolder = (SeriesChipHolder) holder;
                final Category category2 = (Category) this.items.get(position);
                TextView textView2 = seriesHolder.title;
                textView2.setText(ChannelFilter.cleanTitle(category2.getCategoryName()));
                boolean selected3 = Intrinsics.areEqual(category2.getCategoryId(), ((SeriesCategoryActivity) host).currentCategoryId);
                View view4 = seriesHolder.itemView;
                view4.setBackgroundResource(selected3 ? R.drawable.bg_category_chip_active : inactiveBackground);
                seriesHolder.title.setTextColor(selected3 ? -1 : inactiveTextColor);
                view4.setOnClickListener(new ClickHandler2(this, 17, category2));
                return;
        }
    }

    @Override
    public final ListItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Switches on the fixed mode. requireNonNull makes a null inflate result fail here instead
        // of inside the holder.
        switch (this.viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_chip, parent, false);
                Objects.requireNonNull(view);
                return new KidsChipHolder(view);
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_chip, parent, false);
                Objects.requireNonNull(view);
                return new MovieChipHolder(view);
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_retro_game, parent, false);
                Objects.requireNonNull(view);
                return new RetroGameHolder(view);
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_category_chip, parent, false);
                Objects.requireNonNull(view);
                return new SeriesChipHolder(view);
        }
    }
}
