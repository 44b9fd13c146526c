/*
 * Adapts an android.os.LocaleList to the LocaleCollection interface by forwarding every query to
 * the wrapped list, so platform locale lists can be used wherever a LocaleCollection is expected.
 */
package app.core;

import android.os.LocaleList;

import java.util.Locale;

/**
 * LocaleCollection backed by the platform LocaleList (API 24 and up).
 */
public final class PlatformLocaleCollection implements LocaleCollection {
    public final LocaleList list;

    public PlatformLocaleCollection(LocaleList list) {
        this.list = list;
    }

    @Override
    public Locale get(int i) {
        return this.list.get(i);
    }

    @Override
    public Object getData() {
        return this.list;
    }

    @Override
    public String getName() {
        return this.list.toLanguageTags();
    }

    @Override
    public boolean isEmpty() {
        return this.list.isEmpty();
    }

    @Override
    public int size() {
        return this.list.size();
    }

    @Override
    public boolean equals(Object obj) {
        // Equality compares the wrapped list with the other side's getData(), so it holds only
        // when that data is an equal LocaleList; hashCode follows the list to stay consistent.
        return obj instanceof LocaleCollection && this.list.equals(((LocaleCollection) obj).getData());
    }

    @Override
    public int hashCode() {
        return this.list.hashCode();
    }

    @Override
    public String toString() {
        return this.list.toString();
    }
}
