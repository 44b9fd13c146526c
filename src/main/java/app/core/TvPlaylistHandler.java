/*
 * Kotlin callback that takes a result for the live TV screen and, by kind, fills either the
 * category sidebar or the now-playing EPG lines. The result is processed on the calling thread,
 * while every view change is posted with runOnUiThread. The category path drops adult categories
 * unless the XTREAM_PREFS setting allows them. The EPG path finds the listing that covers the
 * current time and shows it with the next one, its time range and a progress bar.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import androidx.recyclerview.widget.RecyclerView;

import com.lanvefen.Category;
import com.lanvefen.EpgListing;
import com.lanvefen.ShortEpgResponse;
import com.lanvefen.TvPlayerActivity;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Results for the live TV screen, picked by kind: 0 receives the live categories and fills the
 * category list, 3 receives the short EPG of the playing channel and fills the info bar.
 */
public final class TvPlaylistHandler implements Function1<Object, Unit> {
    /**
     * Kind 0 means categories; any other kind is treated as an EPG response.
     */
    public final int kind;
    public final TvPlayerActivity activity;

    public TvPlaylistHandler(int kind, TvPlayerActivity activity) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public Unit invoke(Object result) {
        if (kind == 0) {
            onCategories((List) result);
        } else {
            onEpg((ShortEpgResponse) result);
        }
        return Unit.INSTANCE;
    }

    /** Alias of invoke for callers that deliver results through onResult. */
    public void onResult(Object result) {
        invoke(result);
    }

    private void onCategories(List result) {
        TvPlayerActivity a = activity;
        SharedPreferences prefs = a.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        boolean showAdult = prefs.getBoolean("SHOW_ADULT_CHANNELS", false);
        ArrayList<Category> categories = new ArrayList<>();
        if (result != null) {
            for (Object item : result) {
                Category category = (Category) item;
                // Adult categories stay out of the sidebar unless the user has turned them on.
                if (showAdult || !ChannelFilter.isAdult(category.getCategoryName())) {
                    categories.add(category);
                }
            }
        }
        a.runOnUiThread(() -> {
            a.allCategories.clear();
            // allCategories takes the whole received list when there is one, while the sidebar
            // adapter below gets only the filtered list.
            a.allCategories.addAll(result != null ? result : categories);
            RecyclerView list = a.rvCategories;
            if (list != null) {
                list.setAdapter(new CategoryCallbackHolder(categories, category -> {
                    // Choosing a category runs a TaskRunner of kind 11 with that category.
                    new TaskRunner(a, 11, category).run();
                    return Unit.INSTANCE;
                }));
            }
        });
    }

    private void onEpg(ShortEpgResponse response) {
        TvPlayerActivity a = activity;
        List<EpgListing> listings = response != null ? response.getEpgListings() : null;
        a.runOnUiThread(() -> {
            // Without both EPG text views there is nothing to fill.
            if (a.tvLoadingEpgCurrent == null || a.tvLoadingEpgNext == null) {
                return;
            }
            if (listings == null || listings.isEmpty()) {
                a.tvLoadingEpgCurrent.setText("Sem informação de programação");
                a.tvLoadingEpgNext.setText("");
                return;
            }
            // Seconds since the epoch, the unit of the listing timestamps, which are multiplied by
            // 1000 below to format them.
            long now = System.currentTimeMillis() / 1000L;
            int current = -1;
            for (int i = 0; i < listings.size(); i++) {
                EpgListing listing = listings.get(i);
                // A missing start counts as 0 and a missing stop as never ending, so a listing
                // without times covers any moment.
                long start = listing.getStartTimestamp() != null ? listing.getStartTimestamp() : 0L;
                long stop = listing.getStopTimestamp() != null ? listing.getStopTimestamp() : Long.MAX_VALUE;
                // The first listing whose half-open range [start, stop) holds now is chosen.
                if (now >= start && now < stop) {
                    current = i;
                    break;
                }
            }
            if (current < 0) {
                a.tvLoadingEpgCurrent.setText("Sem informação de programação");
                a.tvLoadingEpgNext.setText("");
                return;
            }
            EpgListing now0 = listings.get(current);
            a.tvLoadingEpgCurrent.setText(decodeTitle(now0.getTitle()));
            // The next programme is the following list entry; when the current one is last, the
            // line stays empty.
            a.tvLoadingEpgNext.setText(current + 1 < listings.size() ? "A seguir: " + decodeTitle(listings.get(current + 1).getTitle()) : "");
            Long start = now0.getStartTimestamp();
            Long stop = now0.getStopTimestamp();
            // Requires both ends with stop after start, which keeps the division below from
            // dividing by zero or going negative.
            if (start != null && stop != null && stop > start) {
                SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.getDefault());
                if (a.tvLoadingEpgTimeRange != null) {
                    a.tvLoadingEpgTimeRange.setText(time.format(new Date(start * 1000L)) + " - " + time.format(new Date(stop * 1000L)));
                }
                if (a.tvLoadingTimeline != null) {
                    a.tvLoadingTimeline.setMax(100);
                    // Percent elapsed: start 1000, stop 4600 and now 2800 give 1800 * 100 / 3600 =
                    // 50. Because now lies in [start, stop) here, the value is 0 to 99.
                    a.tvLoadingTimeline.setProgress((int) ((now - start) * 100L / (stop - start)));
                }
            }
        });
    }

    /** EPG titles come Base64 encoded from the Xtream API; plain titles are kept as they are. */
    static String decodeTitle(String title) {
        if (title == null) {
            return "";
        }
        try {
            // A title that Base64 rejects throws IllegalArgumentException and is shown unchanged.
            return new String(Base64.decode(title, Base64.DEFAULT), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return title;
        }
    }
}
