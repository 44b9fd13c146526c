package app.core;

/**
 * Flags read when the coroutine machinery loads. VALUE is 1 when the fast service loader may be
 * used, which is the default.
 */
public abstract class CoroutineFlags {
    public static final int VALUE = 1;
}
