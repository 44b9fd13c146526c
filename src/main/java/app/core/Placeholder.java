/*
 * Empty abstract class with no members.
 */
package app.core;

public abstract class Placeholder {
}
