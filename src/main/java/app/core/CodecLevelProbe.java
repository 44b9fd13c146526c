package app.core;

import android.media.MediaCodecInfo;

import java.util.List;

public abstract class CodecLevelProbe {
    // 2: a decoder covers the reference performance point, 1: performance points are listed
    // but none covers it, 0: no performance information available.
    public static int getHardwareSupportLevel(boolean secure) {
        try {
            FormatBuilder formatBuilder = new FormatBuilder();
            formatBuilder.sampleMimeType = MimeTypeUtil.normalize("video/avc");
            TrackFormat format = new TrackFormat(formatBuilder);
            String mimeType = format.sampleMimeType;
            if (mimeType != null) {
                List decoderInfos = CodecSelector.getDecoderInfos(mimeType, secure, false);
                String alternativeMimeType = CodecSelector.getAlternativeMimeType(format);
                List alternativeInfos = alternativeMimeType == null ? ArraySequence.EMPTY : CodecSelector.getDecoderInfos(alternativeMimeType, secure, false);
                SequenceBuilder sequenceBuilder = ImmutableSequence.builder();
                sequenceBuilder.addAll(decoderInfos);
                sequenceBuilder.addAll(alternativeInfos);
                ArraySequence infos = sequenceBuilder.build();
                for (int i = 0; i < infos.size; i++) {
                    if (((CodecInfo) infos.get(i)).codecInfo != null && ((CodecInfo) infos.get(i)).codecInfo.getVideoCapabilities() != null) {
                        List<MediaCodecInfo.VideoCapabilities.PerformancePoint> supportedPerformancePoints = ((CodecInfo) infos.get(i)).codecInfo
                                .getVideoCapabilities().getSupportedPerformancePoints();
                        if (supportedPerformancePoints != null && !supportedPerformancePoints.isEmpty()) {
                            PerformancePoints.checkAvailable();
                            MediaCodecInfo.VideoCapabilities.PerformancePoint point = PerformancePoints.createReferencePoint();
                            for (int j = 0; j < supportedPerformancePoints.size(); j++) {
                                if (supportedPerformancePoints.get(j).covers(point)) {
                                    return 2;
                                }
                            }
                            return 1;
                        }
                    }
                }
            }
        } catch (DecoderQueryException e) {
        }
        return 0;
    }
}
