package app.core;

/** The screens' name for {@link AppConfig}: the same fields, read as AppSession.x. */
public final class AppSession extends AppConfig {
    private AppSession() {
    }
}
