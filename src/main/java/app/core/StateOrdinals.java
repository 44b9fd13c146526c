package app.core;

/**
 * View states of fragment effects are stored as ordinal + 1 (1 removed, 2 visible, 3 gone,
 * 4 invisible; see UseCaseConfigUtils.toViewState); this gives back the ordinal.
 */
public final class StateOrdinals {
    private StateOrdinals() {
    }

    public static int ordinal(int state) {
        return state - 1;
    }
}
