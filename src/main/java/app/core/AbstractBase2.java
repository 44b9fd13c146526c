package app.core;

/**
 * Adds no members; it serves only as a shared supertype.
 */
public abstract class AbstractBase2 extends BaseRoot
{
}
