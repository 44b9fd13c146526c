/*
 * Contract that supplies a SubtitleParser for a media Format, ranks it by priority and tests
 * acceptance.
 */
package app.core;

import androidx.media3.common.Format;
import androidx.media3.extractor.text.SubtitleParser;

public interface Resolver {
    public static final SubtitleParser.Factory defaults = SubtitleParser.Factory.UNSUPPORTED;

    SubtitleParser resolve(Format request);

    int getPriority(Format request);

    boolean accepts(Format request);
}
