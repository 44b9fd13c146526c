package app.core;

/** Read-only indexed bytes. */
public interface ByteSequence {
    int size();

    byte byteAt(int index);
}
