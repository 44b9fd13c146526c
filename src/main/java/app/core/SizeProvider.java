package app.core;

/** Supplies the amount (in pixels) by which absolute corner sizes are shrunk, e.g. a stroke inset. */
public interface SizeProvider {
    float getOffset();
}
