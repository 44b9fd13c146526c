/*
 * Second ComponentStub subclass; it also only hands its owner upward.
 */
package app.core;

public final class CallbackStubB extends ComponentStub {
    public CallbackStubB(ComponentOwner owner) {
        super(owner);
    }
}
