/*
 * Adds nothing to SinkBase.
 */
package app.core;

public interface EventSink extends SinkBase {
}
