package app.core;

import java.util.Locale;

/**
 * Interface for an indexed group of locales, plus a name and attached data.
 */
public interface LocaleCollection {
    Locale get(int i);

    Object getData();

    String getName();

    boolean isEmpty();

    int size();
}
