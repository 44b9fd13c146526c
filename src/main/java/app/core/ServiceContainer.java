package app.core;

import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * Looks up components by the interface they provide: one instance, or every instance registered
 * into a set. getDeferredProvider gives the provider of that set.
 */
public interface ServiceContainer {
    Object getService(Class type);

    Set getAll(Class type);

    Provider getProvider(Class type);

    Provider getDeferredProvider(Class type);
}
