package app.core

/** Throw helpers of the compiled code (the failing `!!` and non-null casts). */
public object ww {
    /** A non-null cast of a null value. */
    @JvmStatic
    fun f(message: String): Nothing = throw NullPointerException(message)

    /** A `!!` on a null value. */
    @JvmStatic
    fun d(): Nothing = throw NullPointerException()
}
