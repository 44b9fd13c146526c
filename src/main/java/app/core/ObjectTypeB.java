package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Field annotation of the encoders: it carries a field's wire tag. Encoders key each field's
 * property map by this annotation type (see DataEncoder, DescriptorEncoder, EventEncoderConfig).
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectTypeB {
    int tag();
}
