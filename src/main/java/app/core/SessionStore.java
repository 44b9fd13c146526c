package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;

/**
 * The panel DNS servers known to this session and the one in use, persisted under CURRENT_DNS
 * in "XTREAM_PREFS".
 */
public final class SessionStore {
    public final SharedPreferences preferences;
    public List<String> dnsList = new ArrayList<>();
    public String currentDns;

    public SessionStore(Context context) {
        this.preferences = context.getSharedPreferences("XTREAM_PREFS", Context.MODE_PRIVATE);
        this.currentDns = preferences.getString("CURRENT_DNS", null);
    }

    /**
     * Moves to the DNS after the current one in dnsList (wrapping round) and persists it.
     * Returns false when there is no list to move in.
     */
    public boolean advance() {
        List<String> list = dnsList;
        if (list == null || list.isEmpty()) {
            return false;
        }
        int index = currentDns == null ? -1 : list.indexOf(currentDns);
        currentDns = list.get((index + 1) % list.size());
        preferences.edit().putString("CURRENT_DNS", currentDns).apply();
        return true;
    }
}
