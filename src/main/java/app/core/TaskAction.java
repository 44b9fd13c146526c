package app.core;

/**
 * Single-method callback that runs an action with no arguments or result.
 */
public interface TaskAction
{
    void execute();
}
