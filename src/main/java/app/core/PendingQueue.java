/*
 * Routes each published event by its exact type to the handlers subscribed for that type, running
 * each handler on the executor it was registered with. While items is non-null, publish only
 * queues the event, and nothing in this class delivers the queued ones. Subscriptions sit in
 * concurrent maps, so publish can walk them without holding the lock.
 */
package app.core;

import com.google.firebase.events.Event;
import com.google.firebase.events.EventHandler;
import com.google.firebase.events.Publisher;
import com.google.firebase.events.Subscriber;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

/**
 * The event bus of ComponentRuntime. Events published before the runtime is initialised wait in
 * items; afterwards they go straight to the handlers subscribed for their type.
 */
public final class PendingQueue implements Subscriber, Publisher {
    public Collection items;
    private final Map<Class<?>, Map<EventHandler<Object>, Executor>> handlers = new ConcurrentHashMap<>();

    @Override
    public void publish(Event<?> event) {
        // Only the check and add on items hold the lock. Delivery happens outside it, so a handler
        // that runs inline does not block subscribe or unsubscribe.
        synchronized (this) {
            if (this.items != null) {
                this.items.add(event);
                return;
            }
        }
        // The lookup matches event.getType() exactly, so handlers subscribed for a supertype are
        // not reached.
        Map<EventHandler<Object>, Executor> subscribed = this.handlers.get(event.getType());
        if (subscribed == null) {
            return;
        }
        for (Map.Entry<EventHandler<Object>, Executor> entry : subscribed.entrySet()) {
            EventHandler<Object> handler = entry.getKey();
            // Each handler gets its own task on its executor. Handlers added through the
            // two-argument subscribe use Runnable::run, so they run on the publishing thread.
            entry.getValue().execute(() -> handler.handle((Event<Object>) event));
        }
    }

    @Override
    public synchronized <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler) {
        // Subscribing the same handler again for a type replaces its executor instead of adding a
        // second entry.
        this.handlers.computeIfAbsent(type, k -> new ConcurrentHashMap<>()).put((EventHandler<Object>) handler, executor);
    }

    @Override
    public <T> void subscribe(Class<T> type, EventHandler<? super T> handler) {
        subscribe(type, Runnable::run, handler);
    }

    @Override
    public synchronized <T> void unsubscribe(Class<T> type, EventHandler<? super T> handler) {
        Map<EventHandler<Object>, Executor> subscribed = this.handlers.get(type);
        if (subscribed != null) {
            subscribed.remove(handler);
        }
    }
}
