package app.core;

/** The object a ComponentStub reports back to. */
public interface ComponentOwner {
}
