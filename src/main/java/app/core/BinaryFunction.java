package app.core;

import kotlin.jvm.functions.Function2;

/**
 * A two-argument callback that returns a result. Arguments and result are untyped, so callers cast
 * them.
 */
public interface BinaryFunction extends Function2<Object, Object, Object> {
    Object apply(Object arg0, Object arg1);

    /** Kotlin sees a BinaryFunction as a Function2 (for coroutine bodies); invoke runs apply. */
    @Override
    default Object invoke(Object arg0, Object arg1) {
        return apply(arg0, arg1);
    }
}
