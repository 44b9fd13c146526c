/*
 * Holds an immutable copy of a list, with a shared empty instance created before the static block
 * runs.
 */
package app.core;

import com.google.common.collect.ImmutableList;

import java.util.List;

public final class ConfigList {
    public static final ConfigList EMPTY = new ConfigList(ImmutableList.of());

    public final ImmutableList items;

    static {
        IntKeys.of(0);
        IntKeys.of(1);
    }

    public ConfigList(List list) {
        // Guava's copyOf throws on null elements, so a list containing null is rejected.
        this.items = ImmutableList.copyOf(list);
    }
}
