package app.core;

import com.google.firebase.inject.Provider;

/**
 * Provider with nothing behind it: get() is null. INSTANCE is an empty set provider's stand-in,
 * DEFAULT the delegate of a DeferredProvider that has not been satisfied yet.
 */
public final class EmptyProvider implements Provider {
    public static final EmptyProvider INSTANCE = new EmptyProvider();
    public static final EmptyProvider DEFAULT = new EmptyProvider();

    @Override
    public Object get() {
        return null;
    }
}
