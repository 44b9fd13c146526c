/*
 * Persists a recently viewed list and a favorites list as Gson JSON in one private
 * SharedPreferences file, each under its own key. Every write loads the stored list, copies it
 * into an ArrayList, edits the copy and writes the whole list back with apply(), so concurrent
 * writers overwrite each other. Live items are kept out of history, and both writes drop items
 * that ChannelFilter flags as adult, using per-type label sets.
 */
package app.core;

import android.content.Context;

import com.google.gson.Gson;
import com.lanvefen.HistoryItem;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import kotlin.collections.EmptyList;

public abstract class HistoryStore {
    /**
     * Puts the item at the front of history, with earlier matching entries removed first, and
     * keeps at most 50 entries.
     */
    public static void addToHistory(Context context, HistoryItem item) {
        boolean z;
        if (item.getType() == ContentType.LIVE) {
            return;
        }
        // Ordinal 1 is checked against movie labels and ordinal 2 against series labels; any other
        // type is never filtered.
        int i = item.getType().ordinal();
        if (i == 1) {
            CategoryPatterns patterns = ChannelFilter.nonAlphanumericPattern;
            z = ChannelFilter.isAdultContent(item.getName(), item.getCategoryId(), AppConfig.movieAdultLabels);
        } else if (i == 2) {
            CategoryPatterns patterns2 = ChannelFilter.nonAlphanumericPattern;
            z = ChannelFilter.isAdultContent(item.getName(), item.getCategoryId(), AppConfig.seriesAdultLabels);
        } else {
            z = false;
        }
        if (z) {
            return;
        }
        ArrayList history = getHistory(context);
        ArrayList list = new ArrayList(history);
        // Removing matches before the insert moves a re-viewed item to the top instead of listing
        // it twice.
        ListUtils.removeAll(list, new ItemMatcher(item, 1));
        list.add(0, item);
        // Only one item is added per call, so dropping the last element restores the cap: 50
        // stored plus one new gives 51, trimmed back to 50.
        if (list.size() > 50) {
            list.remove(list.size() - 1);
        }
        String json = new Gson().toJson(list);
        context.getSharedPreferences("APP_HISTORY_PREFS", Context.MODE_PRIVATE).edit().putString("history_list", json).apply();
    }

    /**
     * Returns a fresh ArrayList without live items, so callers may change it without touching
     * stored data.
     */
    public static ArrayList getHistory(Context context) {
        List parseList = loadList(context, "history_list");
        ArrayList arrayList = new ArrayList();
        for (Object obj : parseList) {
            if (((HistoryItem) obj).getType() != ContentType.LIVE) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    /**
     * Gives an immutable empty list when the key was never written; the writers copy the result
     * before editing.
     */
    public static List loadList(Context context, String key) {
        String stored = context.getSharedPreferences("APP_HISTORY_PREFS", Context.MODE_PRIVATE).getString(key, null);
        if (stored == null) {
            return EmptyList.INSTANCE;
        }
        Type type = new TypeToken<List<HistoryItem>>() { }.getType();
        Object obj2 = new Gson().fromJson(stored, type);
        return (List) obj2;
    }

    /**
     * An item is a favorite only when both id and type match, so one id under two types counts
     * twice.
     */
    public static boolean isFavorite(Context context, int id, ContentType type) {
        List favorites = loadList(context, "favorites_list");
        for (Object obj : favorites) {
            HistoryItem historyItem = (HistoryItem) obj;
            if (historyItem.getId() == id && historyItem.getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Removes the first favorite with the same id and type, or else adds the item at the front;
     * favorites have no size cap.
     */
    public static void toggleFavorite(Context context, HistoryItem item) {
        boolean z;
        int i = item.getType().ordinal();
        if (i == 1) {
            CategoryPatterns patterns = ChannelFilter.nonAlphanumericPattern;
            z = ChannelFilter.isAdultContent(item.getName(), item.getCategoryId(), AppConfig.movieAdultLabels);
        } else if (i == 2) {
            CategoryPatterns patterns2 = ChannelFilter.nonAlphanumericPattern;
            z = ChannelFilter.isAdultContent(item.getName(), item.getCategoryId(), AppConfig.seriesAdultLabels);
        } else {
            z = false;
        }
        if (z) {
            return;
        }
        Collection list = loadList(context, "favorites_list");
        ArrayList arrayList = new ArrayList(list);
        HistoryItem historyItem2 = null;
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            HistoryItem historyItem = (HistoryItem) it.next();
            if (historyItem.getId() == item.getId() && historyItem.getType() == item.getType()) {
                historyItem2 = historyItem;
                break;
            }
        }
        if (historyItem2 != null) {
            arrayList.remove(historyItem2);
        } else {
            arrayList.add(0, item);
        }
        String json = new Gson().toJson(arrayList);
        context.getSharedPreferences("APP_HISTORY_PREFS", Context.MODE_PRIVATE).edit().putString("favorites_list", json).apply();
    }
}
