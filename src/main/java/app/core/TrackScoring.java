package app.core;

import android.text.TextUtils;

import androidx.media3.common.C;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;

import com.google.common.collect.Ordering;

/**
 * Language scoring of track formats. ORDERING orders comparable values naturally.
 */
public abstract class TrackScoring {
    public static final Ordering ORDERING = Ordering.natural();

    /**
     * Returns null for null, empty or undetermined ("und") languages, otherwise the language.
     */
    public static String normalize(String language) {
        if (TextUtils.isEmpty(language) || TextUtils.equals(language, C.LANGUAGE_UNDETERMINED)) {
            return null;
        }
        return language;
    }

    /**
     * 4 for an exact language match, 3 for the same language with another region, 2 when both
     * share the main language, 1 for an undetermined format language when allowed, else 0.
     */
    public static int scoreTerm(Format format, String language, boolean allowUndetermined) {
        if (!TextUtils.isEmpty(language) && language.equals(format.language)) {
            return 4;
        }
        language = normalize(language);
        String formatLanguage = normalize(format.language);
        if (formatLanguage == null || language == null) {
            return allowUndetermined && formatLanguage == null ? 1 : 0;
        }
        if (formatLanguage.startsWith(language) || language.startsWith(formatLanguage)) {
            return 3;
        }
        String formatMain = Util.splitAtFirst(formatLanguage, "-")[0];
        String main = Util.splitAtFirst(language, "-")[0];
        return formatMain.equals(main) ? 2 : 0;
    }
}
