package app.core;

import java.lang.annotation.Annotation;

/**
 * Runtime instance of the {@link ObjectTypeB} field property: carries a field's protobuf tag. The
 * encoders put one into each field's property map (see UseCaseConfigUtils.createAdapterMap).
 */
public final class ValueAdapter implements ObjectTypeB {
    private final int tag;

    public ValueAdapter(int tag) {
        this.tag = tag;
    }

    @Override
    public int tag() {
        return tag;
    }

    @Override
    public Class<? extends Annotation> annotationType() {
        return ObjectTypeB.class;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof ObjectTypeB && ((ObjectTypeB) other).tag() == tag;
    }

    @Override
    public int hashCode() {
        // As java.lang.annotation.Annotation#hashCode specifies for a single int member "tag".
        return (127 * "tag".hashCode()) ^ tag;
    }

    @Override
    public String toString() {
        return "@" + ObjectTypeB.class.getName() + "(tag=" + tag + ")";
    }
}
