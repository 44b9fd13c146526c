package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvefen.LiveStream;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** Favourite live channels, kept as a set of stream ids in the "FAVORITES_PREFS" preferences. */
public final class FavoritesFilter {
    static final String PREFS = "FAVORITES_PREFS";
    static final String KEY_IDS = "favorite_ids";

    private FavoritesFilter() {
    }

    /** The ids of all favourite streams, in no particular order. */
    public static Set<Integer> getFavorites(Context context) {
        Set<String> stored = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getStringSet(KEY_IDS, null);
        LinkedHashSet<Integer> ids = new LinkedHashSet<>();
        if (stored != null) {
            for (String s : stored) {
                try {
                    ids.add(Integer.parseInt(s));
                } catch (NumberFormatException ignored) {
                    // An entry that is not a number cannot match any stream.
                }
            }
        }
        return ids;
    }

    /** Adds the stream to the favourites, or removes it when it is one already. */
    public static void toggleFavorite(Context context, int streamId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        Set<String> stored = prefs.getStringSet(KEY_IDS, null);
        // The stored set must not be modified in place, so a copy is written back.
        LinkedHashSet<String> ids = stored != null ? new LinkedHashSet<>(stored) : new LinkedHashSet<>();
        String key = String.valueOf(streamId);
        if (!ids.remove(key)) {
            ids.add(key);
        }
        prefs.edit().putStringSet(KEY_IDS, ids).apply();
    }

    /** The favourite streams of the list, in list order. */
    public static ArrayList<LiveStream> filterFavorites(Context context, List<LiveStream> streams) {
        Set<Integer> ids = getFavorites(context);
        ArrayList<LiveStream> result = new ArrayList<>();
        for (LiveStream stream : streams) {
            if (ids.contains(stream.getStreamId())) {
                result.add(stream);
            }
        }
        return result;
    }
}
