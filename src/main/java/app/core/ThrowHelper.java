package app.core;

import java.util.NoSuchElementException;

/**
 * Shared throw sites of the iterators: each method throws and never returns normally.
 */
public abstract class ThrowHelper {
    public static void throwNoSuchElement() {
        throw new NoSuchElementException();
    }

    public static void throwIllegalState() {
        throw new IllegalStateException();
    }

    public static void noSuchElement() {
        throwNoSuchElement();
    }

    public static void illegalState() {
        throwIllegalState();
    }
}
