package app.core;

import com.lanvefen.ShortEpgResponse;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function1;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Loads the short EPG of one live stream, keeping each answer for five minutes so that zapping
 * back and forth does not ask the server again. The callback gets the response, or null when the
 * request failed.
 */
public final class EpgFetcher {
    /** Answers by stream id. */
    public static final ConcurrentHashMap<Integer, Entry> cache = new ConcurrentHashMap<>();
    static final long MAX_AGE_MS = 5 * 60 * 1000L;

    private EpgFetcher() {
    }

    /** A cached answer and the time it was stored. */
    public static final class Entry {
        public final ShortEpgResponse response;
        public final long storedAt;

        Entry(ShortEpgResponse response, long storedAt) {
            this.response = response;
            this.storedAt = storedAt;
        }
    }

    public static void load(String dns, String user, String pass, int streamId, IptvSyncManager repository, Function1 callback) {
        Entry entry = cache.get(streamId);
        if (entry != null && System.currentTimeMillis() - entry.storedAt < MAX_AGE_MS) {
            callback.invoke(entry.response);
            return;
        }
        Call<ShortEpgResponse> call = ((IptvSyncManager) repository.owner).xtreamService(dns).getShortEpg(user, pass, streamId, "get_short_epg", 10);
        call.enqueue(new Callback<ShortEpgResponse>() {
            @Override
            public void onResponse(Call<ShortEpgResponse> c, Response<ShortEpgResponse> response) {
                ShortEpgResponse body = response.isSuccessful() ? response.body() : null;
                if (body != null) {
                    cache.put(streamId, new Entry(body, System.currentTimeMillis()));
                }
                callback.invoke(body);
            }

            @Override
            public void onFailure(Call<ShortEpgResponse> c, Throwable t) {
                callback.invoke(null);
            }
        });
    }
}
