/*
 * Static helpers that parse comma-separated language tags into a platform LocaleList and set those
 * locales on a TextView.
 */
package app.core;

import android.os.LocaleList;
import android.widget.TextView;

public abstract class LocaleListCompat2 {
    public static LocaleList toLocaleList(String languageTags) {
        return LocaleList.forLanguageTags(languageTags);
    }

    public static void applyLocales(TextView textView, LocaleList localeList) {
        textView.setTextLocales(localeList);
    }
}
