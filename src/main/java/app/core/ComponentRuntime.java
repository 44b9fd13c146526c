package app.core;

import com.google.firebase.components.ComponentRegistrar;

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

    public final AtomicReference initState = new AtomicReference();

    public final PendingQueue pendingQueue;

    public ComponentRuntime(ArrayList componentRegistrars, List componentDescriptors) {
        PendingQueue queue = new PendingQueue();
        new HashMap();
        queue.items = new ArrayDeque();
        pendingQueue = queue;
        ArrayList<ComponentDescriptor> desriptors = new ArrayList<>();
        desriptors.add(ComponentDescriptor.create(pendingQueue, PendingQueue.class, EventSubscriber.class, EventPublisher.class));
        desriptors.add(ComponentDescriptor.create(this, ComponentRuntime.class));
        // Add all components to the list of components
        for (ComponentDescriptor desriptor : (List<ComponentDescriptor>) componentDescriptors) {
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

        synchronized (this) {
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

            if (this.componentFactories.isEmpty()) {
                ComponentSorter.sort(desriptors);
            } else {
                ArrayList<ComponentDescriptor> deferredComponents = new ArrayList<>(this.componentFactories.keySet());
                deferredComponents.addAll(desriptors);
                ComponentSorter.sort(deferredComponents);
            }
            // Create component factories for components
            for (ComponentDescriptor descriptor0 : desriptors) {
                this.componentFactories.put(descriptor0, new LazyProvider(new ComponentFactoryCallback(this, descriptor0)));
            }
            registrations.addAll(collectRegistrations(desriptors));
            registrations.addAll(createSetProviders());
            registerDependencies();
        }

        Iterator<Runnable> componentRegistrarIterator = registrations.iterator();
        while (componentRegistrarIterator.hasNext()) {
            componentRegistrarIterator.next().run();
        }

        // Run post-registration tasks if the runtime is already initialized
        Boolean initialized = (Boolean) this.initState.get();
        if (initialized != null) {
            drainPending(this.componentFactories, initialized);
        }

    }

    // Retrieves the provider for the given type from the component runtime
    @Override
    public final synchronized Provider getProvider(Class providerClass) {
        Preconditions.checkNotNull("Null interface requested.", providerClass);
        return (Provider) this.componentsByInterface.get(providerClass);
    }

    @Override
    public final synchronized Provider getDeferredProvider(Class provider) {
        LazyUnmodifiableSet set = (LazyUnmodifiableSet) this.interfaceProviders.get(provider);
        if (set != null) {
            return set;
        }
        return EmptyProvider.INSTANCE;
    }

    public final void drainPending(HashMap factories, boolean isPostRegistration) {
        Iterator<Map.Entry<ComponentDescriptor, Provider>> iterator = factories.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<ComponentDescriptor, Provider> entry = iterator.next();
            ComponentDescriptor desc = (ComponentDescriptor) entry.getKey();
            Provider provider = (Provider) entry.getValue();
            desc.getClass();
        }
        // Take the pending items out of the queue
        PendingQueue pq = this.pendingQueue;
        Collection pending = null;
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
        throw UseCaseConfigUtils.toException(notifyIterator);
    }

    public final void initializeAll() {
        AtomicReference atomicReference = this.initState;
        while (true) {
            if (atomicReference.compareAndSet(null, Boolean.TRUE)) {
                HashMap<ComponentDescriptor, Provider> map;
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

    public final void registerDependencies() {
        for (ComponentDescriptor descriptor : (Set<ComponentDescriptor>) this.componentFactories.keySet()) {
            Iterator<Dependency> dependenciesIterator = ((Set<Dependency>) descriptor.dependencies).iterator();
            while (dependenciesIterator.hasNext()) {
                Dependency dependency = dependenciesIterator.next();
                // Set dependencies get an empty set provider when none exists yet
                if (dependency.type == 2) {
                    if (!this.interfaceProviders.containsKey(dependency.iface)) {
                        LazyUnmodifiableSet emptySet = new LazyUnmodifiableSet();
                        emptySet.cachedValue = null;
                        emptySet.providers = Collections.newSetFromMap(new ConcurrentHashMap<>());
                        emptySet.providers.addAll(Collections.EMPTY_SET);
                        this.interfaceProviders.put(dependency.iface, emptySet);
                    }
                } else if (!this.componentsByInterface.containsKey(dependency.iface)) {
                    if (dependency.type == 1) {
                        Class classIface = dependency.iface;
                        throw new MissingDependencyException("Unsatisfied dependency for component " + descriptor + ": " + classIface);
                    } else if (dependency.type != 2) {
                        DeferredProvider deferredProvider = new DeferredProvider();
                        deferredProvider.handler = UninitializedMarker.INSTANCE;
                        deferredProvider.delegate = EmptyProvider.DEFAULT;
                        this.componentsByInterface.put(dependency.iface, deferredProvider);
                    }
                }
            }
        }
    }

    public final ArrayList collectRegistrations(ArrayList componentDescriptors) {
        ArrayList registrations = new ArrayList();
        Iterator<ComponentDescriptor> components = componentDescriptors.iterator();
        while (components.hasNext()) {
            ComponentDescriptor descriptor = components.next();
            if (descriptor.type == 0) {
                Provider componentProvider = (Provider) this.componentFactories.get(descriptor);
                for (Class interfacr : (Set<Class>) descriptor.interfaces) {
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

    public final ArrayList createSetProviders() {
        Map mutableInterfaceProviders = this.interfaceProviders;
        ArrayList registrationTasks = new ArrayList();
        HashMap<Class, Set<Provider>> map = new HashMap<>();
        for (Map.Entry<ComponentDescriptor, Provider> entry : (Set<Map.Entry<ComponentDescriptor, Provider>>) this.componentFactories.entrySet()) {
            ComponentDescriptor componentDescriptor = entry.getKey();
            if (componentDescriptor.type != 0) {
                Provider componentProvider = entry.getValue();
                for (Class anInterface : (Set<Class>) componentDescriptor.interfaces) {
                    if (!map.containsKey(anInterface)) {
                        map.put(anInterface, new HashSet<>());
                    }
                    map.get(anInterface).add(componentProvider);
                }
            }
        }
        for (Map.Entry<Class, Set<Provider>> entry2 : map.entrySet()) {
            if (mutableInterfaceProviders.containsKey(entry2.getKey())) {
                LazyUnmodifiableSet unmodifiableSet = (LazyUnmodifiableSet) ((Provider) mutableInterfaceProviders.get(entry2.getKey()));
                for (Provider provider : entry2.getValue()) {
                    registrationTasks.add(new RegistrationTask(unmodifiableSet, provider, 6, false));
                }
            } else {
                LazyUnmodifiableSet lazySet = new LazyUnmodifiableSet();
                lazySet.cachedValue = null;
                lazySet.providers = Collections.newSetFromMap(new ConcurrentHashMap<>());
                lazySet.providers.addAll(entry2.getValue());
                mutableInterfaceProviders.put(entry2.getKey(), lazySet);
            }
        }
        return registrationTasks;
    }
}
