/*
 * Callback that receives a single result value of type TResult.
 */
package app.core;

public interface ResultListener<TResult>
{
    void onResult(final TResult p0);
}
