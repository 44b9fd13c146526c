/*
 * Request-part handler that adds each non-null value as text under a fixed name.
 */
package app.core;

import java.util.Objects;

public final class NamedValueField extends ValueHandler {
    public final BufferAllocator converter;
    public final String name;

    public NamedValueField(String name) {
        BufferAllocator bufferAllocator = BufferAllocator.INSTANCE;
        // A null name fails at construction, not at first use.
        Objects.requireNonNull(name, "name == null");
        this.name = name;
        this.converter = bufferAllocator;
    }

    @Override
    public final void apply(RequestParts parts, Object value) {
        if (value != null) {
            // Values are sent as their toString text; a null result is skipped like a null value.
            String text = value.toString();
            if (text != null) {
                parts.add(this.name, text);
            }
        }
    }
}
