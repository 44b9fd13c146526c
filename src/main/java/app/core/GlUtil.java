/*
 * Helpers for OpenGL ES 2.0 code that turn failed conditions and pending GL errors into media3
 * GlException. Texture setup checks the error state after every GL call, so a failure is reported
 * at the step that caused it rather than at a later one.
 */
package app.core;

import android.opengl.GLES20;
import android.opengl.GLU;

import androidx.media3.common.util.GlUtil.GlException;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class GlUtil {
    public static void checkCondition(String message, boolean condition) throws GlException {
        if (!condition) {
            throw new GlException(message);
        }
    }

    public static FloatBuffer createFloatBuffer(float[] values) {
        // Four bytes per float, in a direct buffer in native byte order. flip sets position 0 and
        // the limit to the count written; for example, 6 floats give a 24-byte buffer with limit
        // 6.
        return (FloatBuffer) ((Buffer) ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().put(values)).flip();
    }

    public static void initTexture(int target, int texture) throws GlException {
        // The bind must come first: the parameter calls below act on whichever texture is bound to
        // target, and it stays bound afterwards.
        GLES20.glBindTexture(target, texture);
        checkGlError();
        // Linear filtering, clamped to edge on both axes.
        GLES20.glTexParameteri(target, 10240, 9729);
        checkGlError();
        GLES20.glTexParameteri(target, 10241, 9729);
        checkGlError();
        GLES20.glTexParameteri(target, 10242, 33071);
        checkGlError();
        GLES20.glTexParameteri(target, 10243, 33071);
        checkGlError();
    }

    public static void checkGlError() throws GlException {
        StringBuilder builder = new StringBuilder();
        boolean hasError = false;
        // glGetError hands back one queued error per call. The loop drains them until it returns 0
        // and reports all of them, separated by newlines, in one exception.
        while (true) {
            int glGetError = GLES20.glGetError();
            if (glGetError != 0) {
                if (hasError) {
                    builder.append('\n');
                }
                String errorString = GLU.gluErrorString(glGetError);
                // Codes that GLU cannot name are shown in hex.
                if (errorString == null) {
                    errorString = "error code: 0x" + Integer.toHexString(glGetError);
                }
                builder.append("glError: ");
                builder.append(errorString);
                hasError = true;
            } else {
                if (hasError) {
                    throw new GlException(builder.toString());
                }
                return;
            }
        }
    }
}
