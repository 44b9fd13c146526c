package app.core;

/** Something applied to an activity of the app once it exists. */
public interface ActivityHook {
    void writeTo(BaseActivity baseActivity);
}
