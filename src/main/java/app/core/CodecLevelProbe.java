/*
 * Rates the device's H.264 (video/avc) decoders on a scale from 0 to 2, for secure or non-secure
 * decoding. It asks media3 for decoders of the normalized MIME type plus any alternative MIME type
 * and walks the combined list in that order. The first decoder that reports a non-empty list of
 * performance points decides the result, and the decoders after it are not looked at. A failed
 * decoder query falls through to level 0.
 */
package app.core;

import android.media.MediaCodecInfo;

import androidx.media3.common.Format;
import androidx.media3.common.MimeTypes;
import androidx.media3.exoplayer.mediacodec.MediaCodecUtil;

import com.google.common.collect.ImmutableList;

import java.util.List;

public abstract class CodecLevelProbe {
    // 2: a decoder covers the reference performance point, 1: performance points are listed
    // but none covers it, 0: no performance information available.
    public static int getHardwareSupportLevel(boolean secure) {
        try {
            Format.Builder formatBuilder = new Format.Builder();
            formatBuilder.setSampleMimeType(MimeTypes.normalizeMimeType("video/avc"));
            Format format = formatBuilder.build();
            String mimeType = format.sampleMimeType;
            if (mimeType != null) {
                // The last argument false asks for decoders without a tunneling requirement.
                List decoderInfos = MediaCodecUtil.getDecoderInfos(mimeType, secure, false);
                String alternativeMimeType = MediaCodecUtil.getAlternativeCodecMimeType(format);
                // With no alternative MIME type, an empty list leaves only the primary decoders in
                // the combined list.
                List alternativeInfos = alternativeMimeType == null ? ImmutableList.of() : MediaCodecUtil.getDecoderInfos(alternativeMimeType, secure, false);
                ImmutableList.Builder sequenceBuilder = ImmutableList.builder();
                sequenceBuilder.addAll(decoderInfos);
                sequenceBuilder.addAll(alternativeInfos);
                ImmutableList infos = sequenceBuilder.build();
                for (int i = 0; i < infos.size(); i++) {
                    // A decoder with no capabilities or no video capabilities is skipped, and the
                    // search goes on to the next one.
                    if (((androidx.media3.exoplayer.mediacodec.MediaCodecInfo) infos.get(i)).capabilities != null && ((androidx.media3.exoplayer.mediacodec.MediaCodecInfo) infos.get(i)).capabilities.getVideoCapabilities() != null) {
                        List<MediaCodecInfo.VideoCapabilities.PerformancePoint> supportedPerformancePoints = ((androidx.media3.exoplayer.mediacodec.MediaCodecInfo) infos.get(i)).capabilities
                                .getVideoCapabilities().getSupportedPerformancePoints();
                        if (supportedPerformancePoints != null && !supportedPerformancePoints.isEmpty()) {
                            // Reference point: 720p at 60 fps.
                            MediaCodecInfo.VideoCapabilities.PerformancePoint point = new MediaCodecInfo.VideoCapabilities.PerformancePoint(1280, 720, 60);
                            for (int j = 0; j < supportedPerformancePoints.size(); j++) {
                                if (supportedPerformancePoints.get(j).covers(point)) {
                                    // Level 2 as soon as any single listed point covers 1280x720
                                    // at 60 fps.
                                    return 2;
                                }
                            }
                            // This decoder lists points but none covers the reference. For
                            // example, a list holding only 1920x1080 at 30 fps gives 1, because
                            // its frame rate is below 60.
                            return 1;
                        }
                    }
                }
            }
        } catch (MediaCodecUtil.DecoderQueryException e) {
        }
        // Reached when no decoder lists points, when the normalized MIME type is null, or when a
        // decoder query throws.
        return 0;
    }
}
