package app.core;

/**
 * Base contract of event sinks; EventSink adds nothing to it.
 */
public interface SinkBase {
}
