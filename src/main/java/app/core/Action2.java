package app.core;

import kotlin.jvm.functions.Function1;

/**
 * A callback that takes one argument (a network reply, a flag, a value to convert) and returns a
 * result. Some implementations are written as {@link #apply}, and some callers use
 * {@link #accept}; all names reach the same code. It is a Kotlin Function1 too, so adapters that
 * take a lambda accept it.
 */
public interface Action2 extends ListCallback, Function1<Object, Object> {
    @Override
    Object invoke(Object arg);

    @Override
    default void onResult(Object result) {
        invoke(result);
    }

    default Object apply(Object arg) {
        return invoke(arg);
    }

    default Object accept(Object arg) {
        return invoke(arg);
    }
}
