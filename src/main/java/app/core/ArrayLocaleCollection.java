/*
 * Wraps a Locale array as a LocaleCollection: lookups outside the array return null instead of
 * throwing, getName joins the language tags with commas, and equality and hashing compare the
 * array contents element by element.
 */
package app.core;

import java.util.Arrays;
import java.util.Locale;

/**
 * LocaleCollection over a plain array of locales, used below API 24.
 */
public final class ArrayLocaleCollection implements LocaleCollection {
    public final Locale[] locales;

    public ArrayLocaleCollection(Locale[] locales) {
        this.locales = locales;
    }

    @Override
    public Locale get(int i) {
        // An index of -1 or of length gives null rather than an exception.
        return i >= 0 && i < this.locales.length ? this.locales[i] : null;
    }

    @Override
    public Object getData() {
        // Returns the stored array itself, so writes to it show through this collection.
        return this.locales;
    }

    @Override
    public String getName() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < this.locales.length; i++) {
            if (i > 0) {
                sb.append(',');
            }
            // Example: US English then Brazilian Portuguese give "en-US,pt-BR"; an empty array
            // gives "".
            sb.append(this.locales[i].toLanguageTag());
        }
        return sb.toString();
    }

    @Override
    public boolean isEmpty() {
        return this.locales.length == 0;
    }

    @Override
    public int size() {
        return this.locales.length;
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ArrayLocaleCollection && Arrays.equals(this.locales, ((ArrayLocaleCollection) obj).locales);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.locales);
    }

    @Override
    public String toString() {
        return "[" + getName() + "]";
    }
}
