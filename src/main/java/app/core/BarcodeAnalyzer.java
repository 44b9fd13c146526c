package app.core;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.nio.ByteBuffer;

/**
 * Camera frame analyzer of the QR login screen: reads a QR code from each frame's luminance (Y)
 * plane and hands its text to {@link #onBarcode}. Frames without a readable code are skipped;
 * every frame is closed so the camera keeps delivering new ones.
 */
public final class BarcodeAnalyzer implements ImageAnalysis.Analyzer {
    /** Receives the text of each code read (a String). */
    public final Action2 onBarcode;
    private final QRCodeReader reader = new QRCodeReader();

    public BarcodeAnalyzer(Action2 onBarcode) {
        this.onBarcode = onBarcode;
    }

    @Override
    public void analyze(ImageProxy image) {
        try {
            ImageProxy.PlaneProxy plane = image.getPlanes()[0];
            ByteBuffer buffer = plane.getBuffer();
            int rowStride = plane.getRowStride();
            int width = image.getWidth();
            int height = image.getHeight();
            // The plane rows may be padded: copy width bytes of each row into a tight array.
            byte[] luminance = new byte[width * height];
            for (int row = 0; row < height; row++) {
                buffer.position(row * rowStride);
                buffer.get(luminance, row * width, width);
            }
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height, 0, 0, width, height, false);
            String text = reader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
            if (text != null && text.length() > 0) {
                onBarcode.invoke(text);
            }
        } catch (NotFoundException e) {
            // No code in this frame.
        } catch (ReaderException e) {
            // A code was seen but could not be read; the next frame is tried.
        } finally {
            reader.reset();
            image.close();
        }
    }
}
