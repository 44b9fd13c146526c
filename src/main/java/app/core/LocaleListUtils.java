/*
 * Single static helper that turns comma-separated language tags into a platform LocaleList.
 */
package app.core;

import android.os.LocaleList;

public abstract class LocaleListUtils {
    public static LocaleList toLocaleList(String languageTags) {
        return LocaleList.forLanguageTags(languageTags);
    }
}
