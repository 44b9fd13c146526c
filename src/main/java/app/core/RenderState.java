package app.core;

/** Render state of a long-running surface; resetRequested asks the renderer to start afresh. */
public final class RenderState {
    public volatile boolean resetRequested;
}
