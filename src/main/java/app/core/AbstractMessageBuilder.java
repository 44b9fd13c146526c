/*
 * Accumulates changes to a message and produces frozen results, copying on write. The builder
 * holds one message that may be shared and immutable. mergeFromInternal and ensureMutable first
 * call copyOnWrite when that message is immutable, which replaces it with a new message filled by
 * a schema merge. buildPartial freezes the held message in place, and clone hands that frozen
 * message to a second builder, so each builder copies before its next change.
 */
package app.core;

public abstract class AbstractMessageBuilder<MessageType extends GeneratedMessage2, BuilderType extends AbstractMessageBuilder<MessageType, BuilderType>> implements Cloneable, MessageLiteOrBuilder {
    public final MessageType defaultInstance;
    public MessageType message;

    public AbstractMessageBuilder(MessageType defaultInstance) {
        this.defaultInstance = defaultInstance;
        // A mutable default instance is rejected: the failure is reported and construction does
        // not return.
        if (!defaultInstance.isMutable()) {
            this.message = (MessageType) defaultInstance.dynamicMethod(4, null);
        } else {
            Logger2.fail("Default instance must be immutable.");
            throw null;
        }
    }

    public final void mergeFromInternal(MessageType other) {
        // Merging the default instance adds nothing, so the method returns before any copy is
        // made.
        if (this.defaultInstance.equals(other)) {
            return;
        }
        if (!this.message.isMutable()) {
            copyOnWrite();
        }
        MessageType current = this.message;
        // The schema writes into current, which the step above has made mutable when it was not.
        SchemaRegistry.INSTANCE.schemaFor(current.getClass()).mergeFrom(current, other);
    }

    @Override
    public final boolean isInitialized() {
        return GeneratedMessage2.isInitialized(this.message, false);
    }

    @Override
    public final Object clone() {
        // Both builders end up holding the same frozen message, so the next write through either
        // one goes through copyOnWrite and leaves the other untouched.
        BuilderType builder = (BuilderType) this.defaultInstance.dynamicMethod(5, null);
        builder.message = buildPartial();
        return builder;
    }

    public final MessageType build() {
        MessageType built = buildPartial();
        // The check here passes true where isInitialized passes false; a failing message throws
        // UninitializedException, although buildPartial has already frozen the held message.
        if (GeneratedMessage2.isInitialized(built, true)) {
            return built;
        }
        throw new UninitializedException();
    }

    public MessageType buildPartial() {
        // An already frozen message is returned as is, so repeated calls return the same object
        // without freezing again.
        if (!this.message.isMutable()) {
            return this.message;
        }
        MessageType current = this.message;
        current.getClass();
        SchemaRegistry.INSTANCE.schemaFor(current.getClass()).makeImmutable(current);
        current.makeImmutable();
        return this.message;
    }

    public MessageLite buildPartialLite() {
        return buildPartial();
    }

    public final void ensureMutable() {
        if (!this.message.isMutable()) {
            copyOnWrite();
        }
    }

    public void copyOnWrite() {
        // Merging the held message into a message from the default instance leaves the held one
        // unchanged, so a builder or caller still sharing it sees no change.
        MessageType copy = (MessageType) this.defaultInstance.dynamicMethod(4, null);
        SchemaRegistry.INSTANCE.schemaFor(copy.getClass()).mergeFrom(copy, this.message);
        this.message = copy;
    }
}
