/*
 * Extends Kotlin's Function type and declares no members of its own.
 */
package app.core;

public interface ExtendedCallback extends kotlin.Function {
}
