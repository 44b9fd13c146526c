/*
 * Turns a free-form system name into a normalized key. That key picks a console label, a list of
 * button names and the SharedPreferences keys that hold remapped key codes. Every lookup method
 * first runs normalizeName, so callers may pass raw names or already normalized ones. Blank input
 * and names with no matching case end up as "snes".
 */
package app.core;

import android.content.Context;

import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

public abstract class ControllerMapper {
    /**
     * Holds sixteen entries; getButtonNames returns a view of only the first eight for keys it
     * does not match.
     */
    public static final List defaultKeys = ArrayUtils.listOf(new String[]{"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", ""});

    // Maps a system name to the key used for its input settings.
    public static String normalizeName(String str) {
        // Lower-casing with Locale.ROOT keeps the result the same on every device locale, such as
        // one with Turkish casing rules.
        String obj = StringUtils.trim(str).toString();
        Locale locale = Locale.ROOT;
        String lowerCase = obj.toLowerCase(locale);
        Pattern compile = Pattern.compile("");
        String replaceAll = compile.matcher(lowerCase).replaceAll("_");
        // Input that is blank after cleanup is treated as the default system.
        if (StringUtils.isBlank(replaceAll)) {
            replaceAll = "snes";
        }
        // The hash picks a candidate case and equals confirms it, because different strings can
        // share a hash. A confirmed match returns its key; anything else breaks out to the final
        // fallback.
        switch (replaceAll.hashCode()) {
            case -2069286585:
                // Whether or not this matches, the case only breaks, so "super-nintendo" reaches
                // the closing "snes" return like any unrecognized name.
                replaceAll.equals("super-nintendo");
                break;
            case -1049076039:
                if (replaceAll.equals("")) {
                    return "";
                }
                break;
            case -40675036:
                // The hyphen and underscore spellings are matched as separate cases.
                if (replaceAll.equals("playstation-1")) {
                    return "";
                }
                break;
            case -40673486:
                if (replaceAll.equals("playstation_1")) {
                    return "";
                }
                break;
            case 101157:
                if (replaceAll.equals("")) {
                    return "";
                }
                break;
            case 111246:
                if (replaceAll.equals("")) {
                    return "";
                }
                break;
            case 111317:
                if (replaceAll.equals("")) {
                    return "";
                }
                break;
            case 113776:
                replaceAll.equals("");
                break;
            case 97227612:
                if (replaceAll.equals("")) {
                    return "";
                }
                break;
            case 156382080:
                if (replaceAll.equals("playstation")) {
                    return "";
                }
                break;
            case 1836655004:
                if (replaceAll.equals("")) {
                    return "";
                }
                break;
            case 1838144554:
                if (replaceAll.equals("")) {
                    return "";
                }
                break;
            case 2047270777:
                replaceAll.equals("super_nintendo");
                break;
            case 3534921:
                replaceAll.equals("snes");
                break;
        }
        // Reached by every name that no case above returned for.
        return "snes";
    }

    /**
     * Normalized "snes" gives "Super Nintendo"; a key with no case here gets the generic
     * "Controle".
     */
    public static String consoleName(String str) {
        String normalizeName = normalizeName(str);
        switch (normalizeName.hashCode()) {
            case -1049076039:
                if (normalizeName.equals("")) {
                    return "";
                }
                break;
            case 111246:
                if (normalizeName.equals("")) {
                    return "";
                }
                break;
            case 3534921:
                if (normalizeName.equals("snes")) {
                    return "Super Nintendo";
                }
                break;
        }
        return "Controle";
    }

    /**
     * For a name that normalizes to "snes", index 3 gives "key_snes_3".
     */
    public static String buildPrefKey(int i, String str) {
        return "key_" + normalizeName(str) + "_" + i;
    }

    /**
     * Labels are listed in the order of the preference indices. The snes case has twelve, the
     * other two cases have ten and sixteen, and unmatched keys get eight defaults.
     */
    public static List getButtonNames(String str) {
        String normalizeName = normalizeName(str);
        switch (normalizeName.hashCode()) {
            case -1049076039:
                if (normalizeName.equals("")) {
                    List c = ArrayUtils.listOf(new String[]{"Direcional ↑", "Direcional ↓", "Direcional ←", "Direcional →", "", "", "Start", "Select", "", ""});
                    return c;
                }
                break;
            case 111246:
                if (normalizeName.equals("")) {
                    List c2 = ArrayUtils.listOf(new String[]{"Direcional ↑", "Direcional ↓", "Direcional ←", "Direcional →", "", "Bolinha", "Start", "Select", "Quadrado", "Triângulo", "", "", "", "", "", ""});
                    return c2;
                }
                break;
            case 3534921:
                if (normalizeName.equals("snes")) {
                    List c3 = ArrayUtils.listOf(new String[]{"", "", "", "", "", "", "", "", "", "", "", ""});
                    return c3;
                }
                break;
        }
        return defaultKeys.subList(0, 8);
    }

    public static int getSavedKeyCode(int i, Context context, String str) {
        String normalizeName = normalizeName(str);
        // An index must be non-negative and below both the system's button count and the cap of
        // 16. Anything else returns 0 without touching preferences, the same value as an unset
        // key.
        if (i < 0 || i >= getButtonNames(normalizeName).size() || i >= 16) {
            return 0;
        }
        // Reads from the private "retro_input_settings" file, and a missing key also yields 0.
        return context.getSharedPreferences("retro_input_settings", Context.MODE_PRIVATE).getInt(buildPrefKey(i, normalizeName), 0);
    }
}
