/*
 * Indexes lifecycle observer methods by the Lifecycle.Event they handle and calls them
 * reflectively. The constructor inverts the given method-to-event map into one list per event.
 * invokeCallbacks then calls one such list on a target, passing arguments according to each
 * method's call type.
 */
package app.core;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class LifecycleObserverRegistry {
    public final HashMap handlerToEvent;
    public final HashMap eventToHandlers;

    public LifecycleObserverRegistry(HashMap handlerToEvent) {
        this.handlerToEvent = handlerToEvent;
        // Methods that share an event are collected into one list, in the map's iteration order.
        // For example, two methods for ON_START give one two-element list.
        this.eventToHandlers = new HashMap<>();
        for (Map.Entry entry : (Set<Map.Entry>) handlerToEvent.entrySet()) {
            Lifecycle.Event event = (Lifecycle.Event) entry.getValue();
            List handlers = (List) this.eventToHandlers.get(event);
            if (handlers == null) {
                handlers = new ArrayList<>();
                this.eventToHandlers.put(event, handlers);
            }
            handlers.add((ObserverMethod) entry.getKey());
        }
    }

    /**
     * Calls run from the last list entry back to the first. Call types 0, 1 and 2 pass no
     * arguments, the source, or the source and the event; any other type is skipped. A null list
     * does nothing, and the first failure ends the loop, so later methods are not called.
     */
    public static void invokeCallbacks(List methods, LifecycleOwner source, Lifecycle.Event event, Object target) {
        if (methods == null) {
            return;
        }
        for (int index = methods.size() - 1; index >= 0; index--) {
            ObserverMethod observerMethod = (ObserverMethod) methods.get(index);
            Method method = observerMethod.method;
            try {
                int callType = observerMethod.callType;
                if (callType == 0) {
                    method.invoke(target, null);
                } else if (callType == 1) {
                    method.invoke(target, source);
                } else if (callType == 2) {
                    method.invoke(target, source, event);
                }
            } catch (InvocationTargetException e) {
                ErrorHelper.raiseWithCause("Failed to call observer method", e.getCause());
                return;
            } catch (IllegalAccessException e) {
                ErrorHelper.raise(e);
                return;
            }
        }
    }
}
