package app.core;

import java.util.List;

public final class ConfigList {
    public static final ConfigList EMPTY = new ConfigList(SimpleList.EMPTY);

    public final FrozenList items;

    static {
        // These calls run only for their effects on class load; the results are discarded.
        IntKeys.of(0);
        IntKeys.of(1);
    }

    public ConfigList(List list) {
        this.items = FrozenList.copyOf(list);
    }
}
