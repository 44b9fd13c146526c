package app.core;

import kotlin.jvm.internal.Intrinsics;

/**
 * Short names for the Kotlin null and equality intrinsics used by decompiled Kotlin property
 * access: {@link #d} reports a lateinit property read before it was set, {@link #a} is the
 * null-safe equality test.
 */
public final class ko0 {
    private ko0() {
    }

    /** Null-safe equals, as Kotlin's {@code ==}. */
    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }

    /** Throws UninitializedPropertyAccessException for the named lateinit property. */
    public static void d(String propertyName) {
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }
}
