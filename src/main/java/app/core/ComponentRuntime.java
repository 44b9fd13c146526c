/*
 * Dependency-injection container built from Firebase Component descriptors. The constructor
 * gathers the event queue and itself as built-in components, adds the given descriptors and those
 * returned by each registrar, sorts them, wraps each in a Lazy factory, and indexes value
 * components by interface and set components into lazy sets per interface. registerDependencies
 * then checks every dependency, and the registration tasks collected during indexing run after the
 * lock is released. initializeAll switches initState once, eagerly builds components and flushes
 * queued events, while getProvider and getDeferredProvider read the maps under the instance lock.
 */
package app.core;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.Lazy;
import com.google.firebase.components.MissingDependencyException;
import com.google.firebase.components.Qualified;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;
import com.google.firebase.inject.Provider;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicReference;

public final class ComponentRuntime extends AbstractProvider {

    // Map of components and their factories
    public final HashMap componentFactories = new HashMap();
    // Map of interfaces and their providers
    public final HashMap componentsByInterface = new HashMap();
    // Map of interfaces and their set providers
    public final HashMap interfaceProviders = new HashMap();

    /**
     * Null until initializeAll stores Boolean.TRUE; compareAndSet there lets only the first call
     * trigger eager initialization.
     */
    public final AtomicReference initState = new AtomicReference();

    /**
     * Registered as the Subscriber and Publisher component; drainPending swaps its items deque for
     * null under its lock, so the queued events are taken at most once.
     */
    public final PendingQueue pendingQueue;

    public ComponentRuntime(ArrayList componentRegistrars, List componentDescriptors) {
        PendingQueue queue = new PendingQueue();
        new HashMap();
        queue.items = new ArrayDeque();
        pendingQueue = queue;
        ArrayList<Component> desriptors = new ArrayList<>();
        // These go in first so other components can declare dependencies on Subscriber, Publisher
        // or ComponentRuntime.
        desriptors.add(Component.of(pendingQueue, PendingQueue.class, Subscriber.class, Publisher.class));
        desriptors.add(Component.of(this, ComponentRuntime.class));
        // Add all components to the list of components
        for (Component desriptor : (List<Component>) componentDescriptors) {
            // Null entries in the given list are skipped.
            if (desriptor != null) {
                desriptors.add(desriptor);
            }
        }

        // Copy the registrar providers
        ArrayList<Provider> componentRegistrarList = new ArrayList<>();
        Iterator<Provider> it = componentRegistrars.iterator();
        while (it.hasNext()) {
            componentRegistrarList.add(it.next());
        }
        // Tasks to run once registration is done
        ArrayList<Runnable> registrations = new ArrayList<>();

        // Building the maps under the instance lock keeps the synchronized getters from seeing a
        // half-built index.
        synchronized (this) {
            // Each provider is removed once its registrar was read or failed to load, so only
            // providers whose get returned null stay in this copy.
            for (Iterator<Provider> iterator = componentRegistrarList.iterator(); iterator.hasNext(); ) {
                Provider registrarProvider = iterator.next();
                try {
                    // Get the registrar and collect its components
                    ComponentRegistrar registrar = (ComponentRegistrar) registrarProvider.get();
                    if (registrar != null) {
                        desriptors.addAll(registrar.getComponents());
                        iterator.remove();
                    }
                } catch (AppRuntimeException e) {
                    // Drop registrars that could not be loaded
                    iterator.remove();
                }
            }

            // With no existing factories only the new descriptors are sorted; otherwise the
            // existing keys and the new descriptors are sorted together in a separate list.
            if (this.componentFactories.isEmpty()) {
                ComponentSorter.sort(desriptors);
            } else {
                ArrayList<Component> deferredComponents = new ArrayList<>(this.componentFactories.keySet());
                deferredComponents.addAll(desriptors);
                ComponentSorter.sort(deferredComponents);
            }
            // Create component factories for components
            for (Component descriptor0 : desriptors) {
                // Lazy defers construction until the first get and reuses the built instance after
                // that, including for eager initialization.
                this.componentFactories.put(descriptor0, new Lazy(new ComponentFactoryCallback(this, descriptor0)));
            }
            // Indexing must finish before registerDependencies, because its checks look up
            // componentsByInterface and interfaceProviders.
            registrations.addAll(collectRegistrations(desriptors));
            registrations.addAll(createSetProviders());
            registerDependencies();
        }

        // Tasks that attach providers to entries registered earlier run here, outside the lock.
        Iterator<Runnable> componentRegistrarIterator = registrations.iterator();
        while (componentRegistrarIterator.hasNext()) {
            componentRegistrarIterator.next().run();
        }

        // Run post-registration tasks if the runtime is already initialized
        Boolean initialized = (Boolean) this.initState.get();
        // The stored Boolean is passed on as isPostRegistration.
        if (initialized != null) {
            drainPending(this.componentFactories, initialized);
        }

    }

    // Retrieves the provider for the given type from the component runtime
    @Override
    public final synchronized Provider getProvider(Class providerClass) {
        // The class is looked up under its unqualified key; the result is null when neither a
        // value component nor an optional placeholder was registered for it.
        com.google.firebase.components.Preconditions.checkNotNull(providerClass, "Null interface requested.");
        return (Provider) this.componentsByInterface.get(Qualified.unqualified(providerClass));
    }

    @Override
    public final synchronized Provider getDeferredProvider(Class provider) {
        // An interface without a registered set falls back to the shared EmptyProvider.INSTANCE
        // instead of null.
        LazyUnmodifiableSet set = (LazyUnmodifiableSet) this.interfaceProviders.get(Qualified.unqualified(provider));
        if (set != null) {
            return set;
        }
        return EmptyProvider.INSTANCE;
    }

    /**
     * First calls get on each component marked always eager, and on those eager in the default app
     * only when isPostRegistration is true; then it takes the queued events under the queue's lock
     * and publishes them outside it. For example, with isPostRegistration false, a component that
     * is eager only in the default app stays lazy.
     */
    public final void drainPending(HashMap factories, boolean isPostRegistration) {
        Iterator<Map.Entry<Component, Provider>> iterator = factories.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<Component, Provider> entry = iterator.next();
            Component desc = (Component) entry.getKey();
            Provider provider = (Provider) entry.getValue();
            if (desc.isAlwaysEager() || (desc.isEagerInDefaultApp() && isPostRegistration)) {
                provider.get();
            }
        }
        // Take the pending items out of the queue
        PendingQueue pq = this.pendingQueue;
        Collection pending = null;
        // Setting items to null inside the lock means a second drain finds nothing, so each queued
        // event is published once.
        synchronized (pq) {
            Collection range = pq.items;
            if (range != null) {
                pq.items = null;
                pending = range;
            }
        }
        Iterator notifyIterator;
        if (pending == null) {
            return;
        }
        notifyIterator = pending.iterator();
        if (!notifyIterator.hasNext()) {
            return;
        }
        while (notifyIterator.hasNext()) pq.publish((com.google.firebase.events.Event) notifyIterator.next());
    }

    /**
     * The factory map is copied under the lock so the eager get calls in drainPending run without
     * holding the runtime lock.
     */
    public final void initializeAll() {
        AtomicReference atomicReference = this.initState;
        while (true) {
            if (atomicReference.compareAndSet(null, Boolean.TRUE)) {
                HashMap<Component, Provider> map;
                synchronized (this) {
                    map = new HashMap<>(this.componentFactories);
                }
                drainPending(map, true);
                return;
            } else if (atomicReference.get() != null) {
                return;
            }
        }
    }

    /**
     * For each dependency of each component: a set dependency with no providers gets an empty
     * LazyUnmodifiableSet, so getDeferredProvider returns a real set. A required non-set
     * dependency without a provider throws MissingDependencyException. An optional one gets a
     * DeferredProvider whose handler starts as UninitializedMarker and whose delegate is
     * EmptyProvider.DEFAULT.
     */
    public final void registerDependencies() {
        for (Component descriptor : (Set<Component>) this.componentFactories.keySet()) {
            Iterator<Dependency> dependenciesIterator = descriptor.getDependencies().iterator();
            while (dependenciesIterator.hasNext()) {
                Dependency dependency = dependenciesIterator.next();
                // Set dependencies get an empty set provider when none exists yet
                if (dependency.isSet()) {
                    if (!this.interfaceProviders.containsKey(dependency.getInterface())) {
                        LazyUnmodifiableSet emptySet = new LazyUnmodifiableSet();
                        emptySet.resolved = null;
                        emptySet.pending = Collections.newSetFromMap(new ConcurrentHashMap<>());
                        emptySet.pending.addAll(Collections.EMPTY_SET);
                        this.interfaceProviders.put(dependency.getInterface(), emptySet);
                    }
                } else if (!this.componentsByInterface.containsKey(dependency.getInterface())) {
                    if (dependency.isRequired()) {
                        Object classIface = dependency.getInterface();
                        throw new MissingDependencyException("Unsatisfied dependency for component " + descriptor + ": " + classIface);
                    } else if (!dependency.isSet()) {
                        DeferredProvider deferredProvider = new DeferredProvider();
                        deferredProvider.handler = UninitializedMarker.INSTANCE;
                        deferredProvider.delegate = EmptyProvider.DEFAULT;
                        this.componentsByInterface.put(dependency.getInterface(), deferredProvider);
                    }
                }
            }
        }
    }

    /**
     * Only value components are indexed here. The first provider for an interface takes the slot
     * directly; a later one leaves the slot unchanged and becomes a RegistrationTask against the
     * entry already there, which is cast to DeferredProvider.
     */
    public final ArrayList collectRegistrations(ArrayList componentDescriptors) {
        ArrayList registrations = new ArrayList();
        Iterator<Component> components = componentDescriptors.iterator();
        while (components.hasNext()) {
            Component descriptor = components.next();
            if (descriptor.isValue()) {
                Provider componentProvider = (Provider) this.componentFactories.get(descriptor);
                for (Object interfacr : (Set) descriptor.getProvidedInterfaces()) {
                    if (!this.componentsByInterface.containsKey(interfacr)) {
                        this.componentsByInterface.put(interfacr, componentProvider);
                    } else {
                        DeferredProvider deferredProvider = (DeferredProvider) ((Provider) this.componentsByInterface.get(interfacr));
                        RegistrationTask re = new RegistrationTask(deferredProvider, componentProvider, 5, false);
                        registrations.add(re);
                    }
                }
            }
        }
        return registrations;
    }

    /**
     * Groups the providers of every non-value component in componentFactories by interface. An
     * interface with no set yet gets a new LazyUnmodifiableSet holding all its providers, while an
     * existing set instead gets one RegistrationTask per provider. Example: two set components
     * providing X with no prior set yield one set of two providers and no tasks.
     */
    public final ArrayList createSetProviders() {
        Map mutableInterfaceProviders = this.interfaceProviders;
        ArrayList registrationTasks = new ArrayList();
        HashMap<Object, Set<Provider>> map = new HashMap<>();
        for (Map.Entry<Component, Provider> entry : (Set<Map.Entry<Component, Provider>>) this.componentFactories.entrySet()) {
            Component componentDescriptor = entry.getKey();
            if (!componentDescriptor.isValue()) {
                Provider componentProvider = entry.getValue();
                for (Object anInterface : (Set) componentDescriptor.getProvidedInterfaces()) {
                    if (!map.containsKey(anInterface)) {
                        map.put(anInterface, new HashSet<>());
                    }
                    map.get(anInterface).add(componentProvider);
                }
            }
        }
        for (Map.Entry<Object, Set<Provider>> entry2 : map.entrySet()) {
            if (mutableInterfaceProviders.containsKey(entry2.getKey())) {
                LazyUnmodifiableSet unmodifiableSet = (LazyUnmodifiableSet) ((Provider) mutableInterfaceProviders.get(entry2.getKey()));
                for (Provider provider : entry2.getValue()) {
                    registrationTasks.add(new RegistrationTask(unmodifiableSet, provider, 6, false));
                }
            } else {
                LazyUnmodifiableSet lazySet = new LazyUnmodifiableSet();
                lazySet.resolved = null;
                // A set backed by ConcurrentHashMap allows providers to be added while it is
                // iterated.
                lazySet.pending = Collections.newSetFromMap(new ConcurrentHashMap<>());
                lazySet.pending.addAll(entry2.getValue());
                mutableInterfaceProviders.put(entry2.getKey(), lazySet);
            }
        }
        return registrationTasks;
    }
}
