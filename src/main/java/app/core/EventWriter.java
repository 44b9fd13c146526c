/*
 * Single-method contract for writing a value through a Firebase ObjectEncoderContext.
 */
package app.core;

import com.google.firebase.encoders.ObjectEncoderContext;

public interface EventWriter {

    void write(Object value, ObjectEncoderContext writer);

}
