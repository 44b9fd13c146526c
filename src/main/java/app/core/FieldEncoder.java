package app.core;

import java.lang.annotation.Annotation;

/**
 * Runtime instance of the {@link ObjectTypeA} field property: carries a field's protobuf tag. The
 * encoders put one into each field's property map (see UseCaseConfigUtils.createEncoderMap).
 */
public final class FieldEncoder implements ObjectTypeA {
    private final int tag;

    public FieldEncoder(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ObjectTypeA.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ObjectTypeA && ((ObjectTypeA) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        // As java.lang.annotation.Annotation#hashCode specifies for a single int member "tag".
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        return "@" + ObjectTypeA.class.getName() + "(tag=" + tag + ")";
    }
}
