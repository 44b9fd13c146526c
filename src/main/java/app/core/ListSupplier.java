package app.core;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a new empty list (kind 3 is the renew dialog's close action, whose result is unused).
 */
public final class ListSupplier implements Function0<Object>, Action {
    public final int kind;

    public ListSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return new ArrayList<>();
    }

    /** As an {@link Action} (a placeholder button action) it does the same as invoke. */
    @Override
    public Object run() {
        return invoke();
    }
}
