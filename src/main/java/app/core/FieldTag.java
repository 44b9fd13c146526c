package app.core;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Field annotation carrying a field's wire tag; DefaultEncoder and NestedTagEncoder key their
 * field property maps by it.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface FieldTag {
    int tag();
}
