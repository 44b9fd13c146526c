package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The protobuf field property of the generated event encoders: tag is the field number. The
 * encoder configs attach an instance (FieldEncoder) to each field under this annotation type.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ObjectTypeA {
    int tag();
}
