package app.core;

public final class Tl2Encoder implements Encoder2
{
	public static final Tl2Encoder INSTANCE = new Tl2Encoder();

	static {
		// Build the structure
		{
			final Class<TaggedType> one = TaggedType.class;
			final Class<TaggedType> two = TaggedType.class;
			final Class<TaggedType> three = TaggedType.class;
			final Class<TaggedType> four = TaggedType.class;

			UseCaseConfigUtils.finish(UseCaseConfigUtils.withType(TaggedType.class, UseCaseConfigUtils.withTag(UseCaseConfigUtils.withType(four, UseCaseConfigUtils.withTag(UseCaseConfigUtils.withType(three, UseCaseConfigUtils.withTag(UseCaseConfigUtils.withType(two, UseCaseConfigUtils.withTag(UseCaseConfigUtils.withType(one, new FieldEncoder(1)), 2)), 3)), 4)), 5)));
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public final void encode(Object items, Object context)
	{
		if (items == null) {
			final EncoderContext safeContext = (EncoderContext)context;

			throw null;
		}

		throw new ClassCastException();
	}
}
