package app.core;

/**
 * Having a single abstract method allows implementations to be written as lambdas.
 */
public interface EventWriter {

    void write(Object value, OutputSink writer);

}
