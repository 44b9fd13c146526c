package app.core;

import java.util.regex.Pattern;

/**
 * A compiled regular expression used to clean channel and category names.
 */
public final class CategoryPatterns {
    public final Pattern pattern;

    public CategoryPatterns(String regex) {
        this.pattern = Pattern.compile(regex);
    }

    /** Replaces every match in input; replacement may refer to groups as $1. */
    public String replace(CharSequence input, String replacement) {
        return pattern.matcher(input).replaceAll(replacement);
    }
}
