/*
 * Builds one component on demand. get wraps the runtime in a ComponentContainer and passes it to
 * the component's factory, so dependencies are looked up only when the factory asks for them, each
 * lookup reading the runtime's maps under a lock on the runtime.
 */
package app.core;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Qualified;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.Set;

/**
 * Creates one component of a ComponentRuntime with its factory; the factory resolves its
 * dependencies through the runtime's registries.
 */
public final class ComponentFactoryCallback implements Provider {
    public final ComponentRuntime runtime;
    public final Component component;

    public ComponentFactoryCallback(ComponentRuntime runtime, Component component) {
        this.runtime = runtime;
        this.component = component;
    }

    @Override
    public Object get() {
        ComponentRuntime runtime = this.runtime;
        ComponentContainer container = new ComponentContainer() {
            @Override
            public <T> Provider<T> getProvider(Qualified<T> type) {
                // An interface with no registered provider gives null here.
                synchronized (runtime) {
                    return (Provider<T>) runtime.componentsByInterface.get(type);
                }
            }

            @Override
            public <T> Deferred<T> getDeferred(Qualified<T> type) {
                Provider<T> provider = getProvider(type);
                // A provider that is already Deferred is returned as it is. Otherwise a Deferred
                // is built that hands the handler the provider at once, or EmptyProvider.DEFAULT
                // when there is none.
                if (provider instanceof Deferred) {
                    return (Deferred<T>) provider;
                }
                return handler -> handler.handle(provider != null ? provider : (Provider<T>) EmptyProvider.DEFAULT);
            }

            @Override
            public <T> Provider<Set<T>> setOfProvider(Qualified<T> type) {
                synchronized (runtime) {
                    // An interface with no set registered falls back to EmptyProvider.INSTANCE, so
                    // callers never get null.
                    Object set = runtime.interfaceProviders.get(type);
                    return set != null ? (Provider<Set<T>>) set : (Provider<Set<T>>) (Provider) EmptyProvider.INSTANCE;
                }
            }
        };
        return this.component.getFactory().create(container);
    }
}
