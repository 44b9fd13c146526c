package app.core;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/** Character sets the app encodes and decodes text with. */
public final class AppCharsets {
    public static final Charset DEFAULT = StandardCharsets.UTF_8;

    private AppCharsets() {
    }
}
