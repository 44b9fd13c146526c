package app.core;

/** Builds an object bound to a host context (see EnumCollectionFactory kinds 0 and 1). */
public interface ObjectSource {
    Object constructWithArgument(HostContext context);

    /** The type this source builds. */
    java.lang.reflect.Type getType();
}
