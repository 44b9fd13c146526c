/*
 * Wraps an ordered list of locales behind a LocaleCollection so callers need not check the API
 * level. On SDK 24 and later it uses the platform LocaleList, and on earlier versions an
 * array-backed collection. Equality, hashing and text form all delegate to the wrapped collection.
 */
package app.core;

import android.os.Build;
import android.os.LocaleList;

import java.util.Locale;

public final class LocaleListCompat {
    public static final LocaleListCompat EMPTY;
    public final LocaleCollection impl;

    static {
        EMPTY = forLocales((Locale[])new Locale[0]);
    }

    public LocaleListCompat(final LocaleCollection impl) {
        super();
        this.impl = impl;
    }

    public static LocaleListCompat forLocales(final Locale... array) {
        if (Build.VERSION.SDK_INT >= 24) {
            final LocaleList list = new LocaleList(array);
            return new LocaleListCompat(new PlatformLocaleCollection(list));
        }
        return new LocaleListCompat(new ArrayLocaleCollection(array));
    }

    /**
     * Splits on commas with limit -1 so trailing empty parts are kept: "en-US,pt-BR" gives two
     * locales, and "en," also gives two, the second from an empty tag. Null or empty input returns
     * the shared EMPTY instance.
     */
    public static LocaleListCompat forLanguageTags(final String str) {
        if (str == null || str.isEmpty()) {
            return LocaleListCompat.EMPTY;
        }
        final String[] split = str.split(",", -1);
        final int length = split.length;
        final Locale[] array = new Locale[length];
        for (int i = 0; i < length; ++i) {
            array[i] = Locale.forLanguageTag(split[i]);
        }
        return forLocales(array);
    }

    @Override
    public final boolean equals(final Object o) {
        return o instanceof LocaleListCompat && this.impl.equals(((LocaleListCompat)o).impl);
    }

    @Override
    public final int hashCode() {
        return this.impl.hashCode();
    }

    @Override
    public final String toString() {
        return this.impl.toString();
    }
}
