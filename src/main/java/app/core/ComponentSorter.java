/*
 * Depth-first search over the component graph. sort first indexes each component under every
 * interface it provides, then visits each one. visit follows only direct, non-set dependencies to
 * the components providing them, keeps the current chain in path and marks finished components in
 * done so that none is explored twice.
 */
package app.core;

import com.google.firebase.components.Component;
import com.google.firebase.components.Dependency;
import com.google.firebase.components.DependencyCycleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Checks that the direct (non-deferred, non-set) dependencies between components form no cycle;
 * a cycle makes the runtime unusable, so it fails with DependencyCycleException.
 */
public final class ComponentSorter {
    private ComponentSorter() {
    }

    public static void sort(List components) {
        Map<Object, List<Component<?>>> providers = new HashMap<>();
        for (Object item : components) {
            Component<?> component = (Component<?>) item;
            for (Object iface : component.getProvidedInterfaces()) {
                // Several components may provide the same interface, and all of them are followed.
                providers.computeIfAbsent(iface, k -> new ArrayList<>()).add(component);
            }
        }
        Set<Component<?>> done = new HashSet<>();
        for (Object item : components) {
            // Each root starts with an empty path, but done is shared, so components finished
            // under an earlier root are skipped.
            visit((Component<?>) item, providers, done, new ArrayList<>());
        }
    }

    private static void visit(Component<?> component, Map<Object, List<Component<?>>> providers, Set<Component<?>> done, List<Component<?>> path) {
        if (done.contains(component)) {
            return;
        }
        // Meeting a component that is still on the path closes a cycle, and the slice from its
        // first appearance is reported. Example: with path [A, B, C], reaching B again reports [B,
        // C].
        if (path.contains(component)) {
            throw new DependencyCycleException(new ArrayList<>(path.subList(path.indexOf(component), path.size())));
        }
        path.add(component);
        for (Dependency dependency : component.getDependencies()) {
            // Deferred or provider injections and set dependencies are not followed, so cycles
            // through them are accepted.
            if (!dependency.isDirectInjection() || dependency.isSet()) {
                continue;
            }
            // An interface that no component provides is passed over here.
            List<Component<?>> candidates = providers.get(dependency.getInterface());
            if (candidates != null) {
                for (Component<?> next : candidates) {
                    visit(next, providers, done, path);
                }
            }
        }
        // The component is popped off the path before it is marked done, so later chains meet it
        // as finished rather than as a cycle.
        path.remove(path.size() - 1);
        done.add(component);
    }
}
