package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Field annotation carrying a field's wire tag; DataEncoder2 keys its field property maps by it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface EncodedRecord {
    int tag();
}
