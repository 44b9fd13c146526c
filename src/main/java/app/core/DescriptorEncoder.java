/*
 * Holds one shared ObjectEncoder instance, created once when the class loads.
 */
package app.core;

public final class DescriptorEncoder implements com.google.firebase.encoders.ObjectEncoder {
    public final static DescriptorEncoder INSTANCE;

    static {
        INSTANCE = new DescriptorEncoder();
        // Builds seven nested adapter maps keyed by ObjectTypeB, numbered 1 for the innermost up
        // to 7 for the outermost, and passes the outermost map to wrapUnmodifiable.
        UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, UseCaseConfigUtils.newAdapter(UseCaseConfigUtils.createAdapterMap(ObjectTypeB.class, new ValueAdapter(1)), 2)), 3)), 4)), 5)), 6)), 7)));
    }

    @Override
    public final void encode(final Object object, final Object nullableObj) {
        // encode never returns normally. A null object reaches throw null, which raises
        // NullPointerException, and any other object gets ClassCastException.
        if(object == null) {
            final com.google.firebase.encoders.ObjectEncoderContext context = (com.google.firebase.encoders.ObjectEncoderContext)nullableObj;
            throw null;
        }
        throw new ClassCastException();
    }
}
