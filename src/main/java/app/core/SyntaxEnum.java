package app.core;

/**
 * Enum verifiers named in message schemas: each accepts the wire numbers its enum field knows.
 */
public enum SyntaxEnum {
    /** Accepts 0..4, the states of {@link ProtoConfig}. */
    VERIFIER(0, 4),
    FIELD_A(0, 3),
    FIELD_B(0, 3),
    FIELD_C(0, 3);

    private final int min;
    private final int max;

    SyntaxEnum(int min, int max) {
        this.min = min;
        this.max = max;
    }

    public boolean isInRange(int number) {
        return number >= this.min && number <= this.max;
    }
}
