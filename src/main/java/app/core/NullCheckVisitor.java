/*
 * Listener and event writer that holds a kind code fixed at construction, but neither onResult nor
 * write changes any state or calls anything, so every instance behaves the same whatever its kind.
 */
package app.core;

import com.google.firebase.encoders.ObjectEncoderContext;

public final class NullCheckVisitor implements ResultListener, EventWriter {
    /**
     * Only read by the switch in onResult; kinds with no case of their own, such as 8 or
     * negatives, fall to default, which also does nothing.
     */
    public final int kind;

    public NullCheckVisitor(int kind) {
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        // Every kind is a no-op.
        switch (kind) {
            case 0:
                break;
            case 1:
                break;
            case 2:
                break;
            case 3:
                break;
            case 4:
                break;
            case 5:
                break;
            case 6:
                break;
            case 7:
                break;
            case 9:
                break;
            case 10:
                break;
            case 11:
                break;
            case 12:
                break;
            case 13:
                break;
            case 14:
                break;
            case 15:
                break;
            case 16:
                break;
            case 17:
                break;
            case 18:
                break;
            case 19:
                break;
            case 20:
                break;
            case 21:
                break;
            case 22:
                break;
            case 23:
                break;
            case 24:
                break;
            case 25:
                break;
            case 26:
                break;
            case 27:
                break;
            case 28:
                break;
            default:
                break;
        }
    }

    /**
     * Ignores both the event and the context, so nothing reaches the encoder output.
     */
    @Override
    public void write(Object e, ObjectEncoderContext writerContext) {
    }
}
