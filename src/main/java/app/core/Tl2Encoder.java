/*
 * Firebase ObjectEncoder singleton whose static block builds nested field-encoder maps through
 * UseCaseConfigUtils when the class loads.
 */
package app.core;

public final class Tl2Encoder implements com.google.firebase.encoders.ObjectEncoder
{
	/**
	 * Created before the static block runs, because static initializers run in textual order.
	 */
	public static final Tl2Encoder INSTANCE = new Tl2Encoder();

	static {
		// Build the structure
		{
			final Class<FieldTag> one = FieldTag.class;
			final Class<FieldTag> two = FieldTag.class;
			final Class<FieldTag> three = FieldTag.class;
			final Class<FieldTag> four = FieldTag.class;

			// Builds five nested levels keyed by FieldTag. The innermost is FieldEncoder(1), and
			// each outer level wraps the previous map with the next number from 2 to 5. The
			// outermost map is passed to wrapUnmodifiable.
			UseCaseConfigUtils.wrapUnmodifiable(UseCaseConfigUtils.createEncoderMap(FieldTag.class, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(four, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(three, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(two, UseCaseConfigUtils.newFieldEncoder(UseCaseConfigUtils.createEncoderMap(one, new FieldEncoder(1)), 2)), 3)), 4)), 5)));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void encode(Object items, Object context)
	{
		if (items == null) {
			final com.google.firebase.encoders.ObjectEncoderContext safeContext = (com.google.firebase.encoders.ObjectEncoderContext)context;

			throw null;
		}

		throw new ClassCastException();
	}
}
