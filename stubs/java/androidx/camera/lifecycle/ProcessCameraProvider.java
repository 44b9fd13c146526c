/*
 * Stand-in for CameraX's ProcessCameraProvider (the camera is a device the JVM does not have). It is a
 * camera that sees the picture put in front of it with show(): while use cases are bound to a lifecycle
 * that is not destroyed, each ImageAnalysis among them gets that picture as YUV_420_888 frames (its
 * luminance plane; chroma planes neutral) on the analyzer's executor, one after the other is closed.
 * Preview gets no frames.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.media.Image;
import androidx.camera.core.Camera;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.UseCase;
import androidx.camera.core.impl.TagBundle;
import androidx.camera.core.impl.utils.ExifData;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import app.core.LibraryAccess;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

/**
 * Imitates CameraX's process-wide provider: binding an ImageAnalysis starts a daemon thread that,
 * about every 33 ms, hands the shown picture to the analyzer and waits up to two seconds for that
 * frame to be closed before the next one; each bind or unbind raises a generation counter, and
 * threads of older generations stop.
 */
public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private static volatile byte[] picture;
    private static volatile int pictureWidth;
    private static volatile int pictureHeight;
    private volatile int binding;

    /** Puts a grey picture (one byte of luminance per pixel, row by row) in front of the camera. */
    public static void show(byte[] luminance, int width, int height) {
        pictureWidth = width;
        pictureHeight = height;
        picture = luminance;
    }

    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        // Completes at once with one shared provider and ignores the context, unlike CameraX,
        // whose future completes only after its initialisation has run.
        return Futures.immediateFuture(INSTANCE);
    }

    public void unbindAll() {
        binding++;
    }

    /**
     * The selector is ignored here, whereas CameraX uses it to choose the camera.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        int current = ++binding;
        for (UseCase useCase : useCases) {
            if (!(useCase instanceof ImageAnalysis)) {
                continue;
            }
            ImageAnalysis.Analyzer analyzer = (ImageAnalysis.Analyzer) LibraryAccess.get(useCase, "mSubscribedAnalyzer");
            Executor executor = (Executor) LibraryAccess.get(useCase, "mSubscribedAnalyzerExecutor");
            if (analyzer == null || executor == null) {
                continue;
            }
            Thread sensor = new Thread(() -> {
                while (binding == current && owner.getLifecycle().getCurrentState() != Lifecycle.State.DESTROYED) {
                    byte[] y = picture;
                    if (y != null) {
                        CountDownLatch closed = new CountDownLatch(1);
                        try {
                            executor.execute(() -> analyzer.analyze(frame(y, pictureWidth, pictureHeight, closed)));
                            closed.await(2, TimeUnit.SECONDS);
                        } catch (RuntimeException | InterruptedException e) {
                            return; // the executor was shut down with the screen
                        }
                    }
                    try {
                        Thread.sleep(33);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }, "camera-stand-in");
            sensor.setDaemon(true);
            sensor.start();
        }
        // Gives null where CameraX returns the bound Camera.
        return null;
    }

    private static ImageProxy frame(byte[] y, int width, int height, CountDownLatch closed) {
        byte[] chroma = new byte[(width / 2) * (height / 2)];
        java.util.Arrays.fill(chroma, (byte) 128);
        ImageProxy.PlaneProxy[] planes = {plane(y, width, 1), plane(chroma, width / 2, 1), plane(chroma, width / 2, 1)};
        long timestamp = System.nanoTime();
        ImageInfo info = new ImageInfo() {
            @Override
            public TagBundle getTagBundle() {
                return TagBundle.emptyBundle();
            }

            @Override
            public long getTimestamp() {
                return timestamp;
            }

            @Override
            public int getRotationDegrees() {
                return 0;
            }

            @Override
            public void populateExifData(ExifData.Builder builder) {
            }
        };
        return new ImageProxy() {
            private Rect crop = new Rect(0, 0, width, height);

            @Override
            public void close() {
                closed.countDown();
            }

            @Override
            public Rect getCropRect() {
                return crop;
            }

            @Override
            public void setCropRect(Rect rect) {
                crop = rect != null ? rect : new Rect(0, 0, width, height);
            }

            @Override
            public int getFormat() {
                return ImageFormat.YUV_420_888;
            }

            @Override
            public int getHeight() {
                return height;
            }

            @Override
            public int getWidth() {
                return width;
            }

            @Override
            public PlaneProxy[] getPlanes() {
                return planes;
            }

            @Override
            public ImageInfo getImageInfo() {
                return info;
            }

            @Override
            public Image getImage() {
                return null;
            }
        };
    }

    private static ImageProxy.PlaneProxy plane(byte[] bytes, int rowStride, int pixelStride) {
        return new ImageProxy.PlaneProxy() {
            @Override
            public int getRowStride() {
                return rowStride;
            }

            @Override
            public int getPixelStride() {
                return pixelStride;
            }

            @Override
            public ByteBuffer getBuffer() {
                return ByteBuffer.wrap(bytes);
            }
        };
    }
}
