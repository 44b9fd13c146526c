package app.core;

/** A callback stub bound to its owner. */
public abstract class ComponentStub {
    public final ComponentOwner owner;

    protected ComponentStub(ComponentOwner owner) {
        this.owner = owner;
    }
}
