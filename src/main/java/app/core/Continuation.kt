package app.core

import app.core.qt

public interface Continuation<in T> {
    public val context: qt

    public fun resumeWith(result: Any?)
}
