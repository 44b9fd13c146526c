/*
 * Declares no members of its own beyond those inherited from SourceBase.
 */
package app.core;

public interface ConfigSource extends SourceBase {
}
