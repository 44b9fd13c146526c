package app.core;

import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

/** The no-op handler a DeferredProvider starts with, before anyone waits for it. */
public final class UninitializedMarker implements Deferred.DeferredHandler {
    public static final UninitializedMarker INSTANCE = new UninitializedMarker();

    @Override
    public void handle(Provider provider) {
    }
}
