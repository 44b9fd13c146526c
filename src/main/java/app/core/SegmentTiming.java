/*
 * Holds an immutable copy of a segment list with an offset and length; total is offset + length
 * unless either is -9223372036854775807, which then becomes the total.
 */
package app.core;

import java.util.List;

public final class SegmentTiming { public final com.google.common.collect.ImmutableList segments; public final long offset; public final long length; public final long total; public SegmentTiming(List segments, long offset, long length) { this.segments = com.google.common.collect.ImmutableList.copyOf(segments); this.offset = offset; this.length = length; this.total = (offset == -9223372036854775807L || length == -9223372036854775807L) ? -9223372036854775807L : offset + length; } }
