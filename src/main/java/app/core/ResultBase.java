package app.core;

/**
 * Outcome that carries a failure: the exception and the code of the step that raised it.
 */
public abstract class ResultBase extends RuntimeException {
    public final Exception exception;
    public final int code;

    public ResultBase(Exception exception, int code) {
        super(exception);
        this.exception = exception;
        this.code = code;
    }
}
