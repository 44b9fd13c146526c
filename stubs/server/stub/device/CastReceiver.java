/*
 * Stand-in for a Cast device and the Google Play services behind the Cast framework (Robolectric shadows,
 * test side). CastContext.getSharedInstance reads the options provider named in the manifest's
 * OPTIONS_PROVIDER_CLASS_NAME meta-data and takes its CastOptions, as the framework does, but builds no
 * Play services module: its SessionManager keeps the app's listeners, and connect() plays the part of a
 * receiver picked with the cast button (one CastSession, connected, told to the listeners as started).
 * The session's RemoteMediaClient records each load request (URL, title, image, position) in `loaded`.
 * The shadows are set for every test in src/test/resources/robolectric.properties: a test-level @Config(shadows)
 * would start a second sandbox, whose class loader cannot load libsecurity_vault again.
 */
package stub.device;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.gms.cast.MediaLoadRequestData;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastOptions;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.framework.CastState;
import com.google.android.gms.cast.framework.OptionsProvider;
import com.google.android.gms.cast.framework.Session;
import com.google.android.gms.cast.framework.SessionManager;
import com.google.android.gms.cast.framework.SessionManagerListener;
import com.google.android.gms.cast.framework.media.RemoteMediaClient;
import com.google.android.gms.common.api.PendingResult;
import androidx.mediarouter.media.MediaRouteSelector;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Keeps the one simulated receiver's state in static fields shared by the nested shadows:
 * connect() sets session and connected, which the session manager, session and media client
 * shadows read, while listeners and loaded are filled through the shadowed SessionManager and
 * RemoteMediaClient.
 */
public final class CastReceiver {
    /** What the receiver was asked to load, oldest first. */
    public static final List<MediaLoadRequestData> loaded = new CopyOnWriteArrayList<>();
    static final List<SessionManagerListener<Session>> listeners = new CopyOnWriteArrayList<>();
    static CastContext shared;
    static CastSession session;
    static boolean connected;

    private CastReceiver() {
    }

    /** A receiver is picked: the session connects and every listener hears it start. */
    public static CastSession connect() {
        session = new CastSession(null, "stub-receiver", "stub-session", null, null, null);
        connected = true;
        for (SessionManagerListener<Session> listener : listeners) {
            listener.onSessionStarting(session);
            listener.onSessionStarted(session, "stub-session");
        }
        return session;
    }

    /** Forgets the session, the listeners and what was loaded: a test calls it first, as Robolectric runs no resetter of a shadow set by configuration. */
    public static void reset() {
        loaded.clear();
        listeners.clear();
        shared = null;
        session = null;
        connected = false;
    }

    public static String url(MediaLoadRequestData request) {
        return request.getMediaInfo().getContentId();
    }

    public static String title(MediaLoadRequestData request) {
        return request.getMediaInfo().getMetadata().getString(MediaMetadata.KEY_TITLE);
    }

    public static String image(MediaLoadRequestData request) {
        MediaMetadata metadata = request.getMediaInfo().getMetadata();
        return metadata.hasImages() ? metadata.getImages().get(0).getUrl().toString() : null;
    }

    @Implements(CastContext.class)
    public static class Framework {
        CastOptions options;
        SessionManager sessions;

        @Implementation
        protected void __constructor__(Context context, CastOptions options, List<?> providers,
                com.google.android.gms.internal.cast.zzbf router, com.google.android.gms.cast.internal.zzn api) {
            this.options = options;
            this.sessions = new SessionManager(null, context);
        }

        @Implementation
        protected static CastContext getSharedInstance(Context context) throws Exception {
            if (shared == null) {
                Context app = context.getApplicationContext();
                Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA).metaData;
                String name = meta == null ? null : meta.getString(CastContext.OPTIONS_PROVIDER_CLASS_NAME_KEY);
                if (name == null) {
                    throw new IllegalStateException("The fully qualified name of the implementation of OptionsProvider must be provided as a metadata in the AndroidManifest.xml with key com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME.");
                }
                OptionsProvider provider = (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
                CastOptions options = provider.getCastOptions(app);
                shared = ReflectionHelpers.callConstructor(CastContext.class, ClassParameter.from(Context.class, app),
                        ClassParameter.from(CastOptions.class, options), ClassParameter.from(List.class, provider.getAdditionalSessionProviders(app)),
                        ClassParameter.from(com.google.android.gms.internal.cast.zzbf.class, null),
                        ClassParameter.from(com.google.android.gms.cast.internal.zzn.class, null));
            }
            return shared;
        }

        @Resetter
        public static void resetter() {
            reset();
        }

        @Implementation
        protected CastOptions getCastOptions() {
            return options;
        }

        @Implementation
        protected SessionManager getSessionManager() {
            return sessions;
        }

        @Implementation
        protected int getCastState() {
            // Only CONNECTED or NOT_CONNECTED, where the framework also reports
            // NO_DEVICES_AVAILABLE and CONNECTING.
            return connected ? CastState.CONNECTED : CastState.NOT_CONNECTED;
        }

        /** The cast button looks for receivers running the options' receiver application. */
        @Implementation
        protected MediaRouteSelector getMergedSelector() {
            return new MediaRouteSelector.Builder()
                    .addControlCategory(CastMediaControlIntent.categoryForCast(options.getReceiverApplicationId())).build();
        }
    }

    @Implements(SessionManager.class)
    public static class Sessions {
        @Implementation
        protected void __constructor__(com.google.android.gms.cast.framework.zzay binder, Context context) {
        }

        @Implementation
        protected void addSessionManagerListener(SessionManagerListener<Session> listener) {
            listeners.add(listener);
        }

        /**
         * The session type is ignored, so such a listener hears every session, unlike the
         * framework, which delivers only sessions of that type.
         */
        @Implementation
        @SuppressWarnings("unchecked")
        protected <T extends Session> void addSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            listeners.add((SessionManagerListener<Session>) listener);
        }

        @Implementation
        protected void removeSessionManagerListener(SessionManagerListener<Session> listener) {
            listeners.remove(listener);
        }

        @Implementation
        protected <T extends Session> void removeSessionManagerListener(SessionManagerListener<T> listener, Class<T> type) {
            listeners.remove(listener);
        }

        @Implementation
        protected CastSession getCurrentCastSession() {
            return connected ? session : null;
        }

        @Implementation
        protected Session getCurrentSession() {
            return connected ? session : null;
        }

        /**
         * stopCasting is ignored, whereas the framework then also stops the receiver application;
         * each listener is told error code 0.
         */
        @Implementation
        protected void endCurrentSession(boolean stopCasting) {
            CastSession ended = session;
            connected = false;
            for (SessionManagerListener<Session> listener : listeners) {
                listener.onSessionEnding(ended);
                listener.onSessionEnded(ended, 0);
            }
        }
    }

    @Implements(Session.class)
    public static class BaseSession {
        @Implementation
        protected void __constructor__(Context context, String category, String sessionId) {
        }

        @Implementation
        protected boolean isConnected() {
            return connected;
        }

        /**
         * Always false: the stub session goes straight to connected in connect().
         */
        @Implementation
        protected boolean isConnecting() {
            return false;
        }

        @Implementation
        protected boolean isDisconnected() {
            return !connected;
        }
    }

    @Implements(CastSession.class)
    public static class Connection extends BaseSession {
        RemoteMediaClient client;

        @Implementation
        protected void __constructor__(Context context, String category, String sessionId, CastOptions options,
                com.google.android.gms.internal.cast.zzbf router, com.google.android.gms.cast.framework.media.internal.zzu media) {
            client = new RemoteMediaClient(null);
        }

        @Implementation
        protected RemoteMediaClient getRemoteMediaClient() {
            return connected ? client : null;
        }
    }

    @Implements(RemoteMediaClient.class)
    public static class MediaClient {
        @Implementation
        protected void __constructor__(com.google.android.gms.cast.internal.zzar channel) {
        }

        /**
         * Returns null in place of the PendingResult the framework gives, so a caller cannot wait
         * on it or add a callback to it.
         */
        @Implementation
        protected PendingResult<RemoteMediaClient.MediaChannelResult> load(MediaLoadRequestData request) {
            loaded.add(request);
            return null;
        }
    }
}
