/*
 * ComponentStub subclass that only passes its owner to the superclass.
 */
package app.core;

public final class CallbackStubA extends ComponentStub {
    public CallbackStubA(ComponentOwner owner) {
        super(owner);
    }
}
