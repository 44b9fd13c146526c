/*
 * Callback that accepts one value of type V and returns nothing.
 */
package app.core;

public interface ValueConsumer<V>
{
    void accept(final V p0);
}
