package app.core;

/**
 * Tells which message classes it knows and gives their MessageInfo.
 */
public interface MessageInfoProvider {
    boolean isSupported(Class<?> clazz);

    MessageInfo messageInfoFor(Class<?> clazz);
}
