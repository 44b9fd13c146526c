/*
 * Single MappingFunction object whose variant, fixed at construction, chooses which of four
 * CameraX conversions is applied to the argument.
 */
package app.core;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.EncoderProfilesProxy;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.internal.BackupHdrProfileEncoderProfilesProvider;
import androidx.camera.video.internal.encoder.VideoEncoderConfig;

import java.util.List;

public final class ConverterFunction implements MappingFunction {
    // Selects which conversion this instance performs.
    public final int variant;

    public ConverterFunction(int variant) {
        this.variant = variant;
    }

    @Override
    public final Object apply(Object obj) {
        // Variants 0 to 2 each pick one case, and any other value, including a negative one, takes
        // the last case. The argument must match that case's cast or a ClassCastException is
        // thrown.
        switch (this.variant) {
            case 0:
                return BackupHdrProfileEncoderProfilesProvider.a((EncoderProfilesProxy.VideoProfileProxy) obj);
            case 1:
                // A new processor is built on each call; nothing is cached between calls.
                return new DefaultSurfaceProcessor((DynamicRange) obj);
            case 2:
                return ImageCapture.a((List) obj);
            default:
                return VideoCapture.Defaults.a((VideoEncoderConfig) obj);
        }
    }
}
