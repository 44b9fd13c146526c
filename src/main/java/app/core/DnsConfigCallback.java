/*
 * Retrofit callback that turns each network outcome into exactly one ResultHandler.handle call.
 * Mode 0 treats the body as a list and converts it to fixtures through IptvSyncManager. Any other
 * mode treats the body as a ConfigResponse, stores its DNS list in the SessionStore held in the
 * sync manager's paint field, and publishes settings to AppSession static fields before handing
 * the response on. Transport failures, error statuses and null bodies all deliver null.
 */
package app.core;

import android.content.SharedPreferences;

import com.lanvefen.ConfigResponse;

import java.util.List;

public final class DnsConfigCallback<T> implements retrofit2.Callback<T> {
    public final ResultHandler callback;
    public final int mode;
    public final IptvSyncManager syncManager;

    public DnsConfigCallback(ResultHandler callback, IptvSyncManager syncManager, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.syncManager = syncManager;
    }

    @Override // retrofit2.Callback
    public final void onFailure(retrofit2.Call<T> call, Throwable t) {
        int mode = this.mode;
        ResultHandler callback = this.callback;
        switch (mode) {
            case 0:
                // Both modes report transport failures the same way, with null, so handlers must
                // treat null as "no data".
                callback.handle(null);
                break;
            default:
                callback.handle(null);
                break;
        }
    }

    @Override // retrofit2.Callback
    public final void onResponse(retrofit2.Call<T> call, retrofit2.Response<T> result) {
        IptvSyncManager syncManager = this.syncManager;
        ResultHandler callback = this.callback;
        int mode = this.mode;
        switch (mode) {
            case 0:
                if (result.isSuccessful()) {
                    List list = (List) result.body();
                    if (list != null) {
                        callback.handle(IptvSyncManager.cfcGamesToFixtures(syncManager, list));
                        break;
                    } else {
                        callback.handle(null);
                        break;
                    }
                } else {
                    callback.handle(null);
                    break;
                }
            default:
                if (result.isSuccessful()) {
                    ConfigResponse configResponse = (ConfigResponse) result.body();
                    // A config without a DNS list is handled as null, like a failure, and leaves
                    // the session store untouched.
                    if (configResponse != null && configResponse.getDns() != null) {
                        List<String> dns = configResponse.getDns();
                        SessionStore sessionStore = (SessionStore) syncManager.paint;
                        sessionStore.dnsList = dns;
                        String currentDns = (String) sessionStore.currentDns;
                        // Keeps the current DNS when ListUtils.contains finds it in the new list;
                        // when it is missing or null, switches to ListUtils.first of the list and
                        // persists that choice under CURRENT_DNS.
                        if (currentDns == null || !ListUtils.contains(dns, currentDns)) {
                            sessionStore.currentDns = (String) ListUtils.first((List) sessionStore.dnsList);
                            ((SharedPreferences) sessionStore.preferences).edit().putString("CURRENT_DNS", (String) sessionStore.currentDns).apply();
                        }
                        List sessionList = AppSession.entries;
                        String messageGlobal = configResponse.getMessageGlobal();
                        // A message whose trimmed text has length zero becomes null, so both
                        // message fields are cleared instead of set to empty text.
                        String message = messageGlobal != null ? StringUtils.trim(messageGlobal).toString() : null;
                        if (message == null || message.length() <= 0) {
                            message = null;
                        }
                        // The same value goes to both globalMessage and notificationMessage.
                        AppSession.globalMessage = AppSession.notificationMessage = message;
                        configResponse.getSupport_whatsapp();
                        AppSession.eventsUrl = configResponse.getEvents_url();
                        configResponse.getNews_banner_url();
                        AppSession.footballApiKey = configResponse.getFootball_api_key();
                        AppSession.footballSource = configResponse.getFootball_source();
                        // The retro tab's online rooms button shows only when this is 1.
                        Integer onlineRooms = configResponse.getOnline_rooms_enabled();
                        // A missing flag is stored as 0.
                        AppSession.onlineRoomsEnabled = onlineRooms != null ? onlineRooms : 0;
                        // The handler runs only after all AppSession fields are updated, so it
                        // sees the new values.
                        callback.handle(configResponse);
                        break;
                    } else {
                        callback.handle(null);
                        break;
                    }
                } else {
                    callback.handle(null);
                    break;
                }
        }
    }
}
