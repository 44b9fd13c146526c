/*
 * Schemas are built once per class and cached in a concurrent map, so all callers share one
 * instance. The constructor walks the class chain and collects its non-static fields. mergeFrom
 * combines two messages field by field. makeImmutable freezes lists, maps and nested messages.
 * Both recurse into sub-messages through INSTANCE, each with the schema of the sub-message's own
 * class.
 */
package app.core;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Gives the schema of each lite message class. The generated message info of these messages
 * carries no field table, so the schema works on the declared instance fields by reflection.
 */
public final class SchemaRegistry {
    public static final SchemaRegistry INSTANCE = new SchemaRegistry();

    /**
     * Keyed by the concrete message class. Entries are never removed.
     */
    private final ConcurrentHashMap<Class<?>, Schema> schemas = new ConcurrentHashMap<>();

    private SchemaRegistry() {
    }

    public Schema schemaFor(Class<?> messageClass) {
        Schema schema = this.schemas.get(messageClass);
        if (schema == null) {
            schema = new Schema(messageClass);
            // If two threads build a schema for the same class at once, putIfAbsent keeps the
            // first one stored, and both threads return that one.
            Schema existing = this.schemas.putIfAbsent(messageClass, schema);
            if (existing != null) {
                schema = existing;
            }
        }
        return schema;
    }

    /** Merging, freezing and checking of one message class. */
    public static final class Schema {
        private final Field[] fields;

        Schema(Class<?> messageClass) {
            List<Field> found = new ArrayList<>();
            // The walk stops below GeneratedMessage2, whose own fields are left out, or at null
            // above Object. Fields of intermediate superclasses are included.
            for (Class<?> c = messageClass; c != null && c != GeneratedMessage2.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (!Modifier.isStatic(field.getModifiers())) {
                        field.setAccessible(true);
                        found.add(field);
                    }
                }
            }
            this.fields = found.toArray(new Field[0]);
        }

        /**
         * Merges other into message: set scalars of other replace message's, lists are appended,
         * maps put over, and sub-messages merged.
         */
        public void mergeFrom(Object message, Object other) {
            // A null other does nothing. message must be an instance of this schema's class, or
            // field.get throws.
            if (other == null) {
                return;
            }
            try {
                for (Field field : this.fields) {
                    Object mine = field.get(message);
                    Object theirs = field.get(other);
                    field.set(message, merged(field.getType(), mine, theirs));
                }
            } catch (IllegalAccessException e) {
                // Wrapped unchecked, because the constructor already made every field accessible.
                throw new IllegalStateException(e);
            }
        }

        private static Object merged(Class<?> type, Object mine, Object theirs) {
            if (theirs instanceof FloatArrayList) {
                FloatArrayList add = (FloatArrayList) theirs;
                // An empty addition keeps mine. Otherwise mine's items come first, then theirs:
                // [1, 2] plus [3] gives [1, 2, 3] with size 3.
                if (add.size == 0) {
                    return mine;
                }
                FloatArrayList base = (FloatArrayList) mine;
                float[] data = new float[base.size + add.size];
                System.arraycopy(base.data, 0, data, 0, base.size);
                System.arraycopy(add.data, 0, data, base.size, add.size);
                return new FloatArrayList(data, data.length, true);
            }
            if (theirs instanceof ProtoArrayList) {
                ProtoArrayList add = (ProtoArrayList) theirs;
                if (add.isEmpty()) {
                    return mine;
                }
                // The merged list comes from mutableCopyWithCapacity sized for both lists, and it
                // replaces the field.
                ProtoArrayList copy = ((ProtoArrayList) mine).mutableCopyWithCapacity(((ProtoArrayList) mine).size() + add.size());
                copy.addAll(add);
                return copy;
            }
            if (theirs instanceof ExtensionMap) {
                ExtensionMap add = (ExtensionMap) theirs;
                if (add.isEmpty()) {
                    return mine;
                }
                ExtensionMap copy = ((ExtensionMap) mine).mutableCopy();
                copy.putAll(add);
                return copy;
            }
            // A fresh instance from dynamicMethod(4, null) receives base first and then theirs, so
            // values set in theirs win. When mine is null, the last line returns theirs itself.
            if (theirs instanceof GeneratedMessage2 && mine instanceof GeneratedMessage2) {
                GeneratedMessage2 base = (GeneratedMessage2) mine;
                GeneratedMessage2 copy = (GeneratedMessage2) base.dynamicMethod(4, null);
                SchemaRegistry.INSTANCE.schemaFor(copy.getClass()).mergeFrom(copy, base);
                SchemaRegistry.INSTANCE.schemaFor(copy.getClass()).mergeFrom(copy, theirs);
                return copy;
            }
            // theirs replaces mine unless it counts as default: mine 5 with theirs 0 keeps 5, and
            // theirs 7 gives 7.
            return isDefault(type, theirs) ? mine : theirs;
        }

        private static boolean isDefault(Class<?> type, Object value) {
            if (value == null) {
                return true;
            }
            if (type == boolean.class) {
                return !((Boolean) value).booleanValue();
            }
            // Every boxed number is compared through doubleValue, so -0.0 also counts as unset
            // while NaN counts as set.
            if (value instanceof Number) {
                return ((Number) value).doubleValue() == 0.0d;
            }
            if (value instanceof String) {
                return ((String) value).isEmpty();
            }
            // Any other non-null value counts as set and replaces mine.
            return false;
        }

        /** Freezes message's lists, maps and sub-messages. */
        public void makeImmutable(Object message) {
            try {
                for (Field field : this.fields) {
                    Object value = field.get(message);
                    // Lists and maps are frozen in place. A sub-message is only visited while it
                    // is still mutable, which skips ones already frozen.
                    if (value instanceof MutableFlagList) {
                        ((MutableFlagList) value).makeImmutable();
                    } else if (value instanceof ExtensionMap) {
                        ((ExtensionMap) value).makeImmutable();
                    } else if (value instanceof GeneratedMessage2 && ((GeneratedMessage2) value).isMutable()) {
                        makeImmutableMessage((GeneratedMessage2) value);
                    }
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        private static void makeImmutableMessage(GeneratedMessage2 message) {
            // The children are frozen before the message itself is marked immutable.
            SchemaRegistry.INSTANCE.schemaFor(message.getClass()).makeImmutable(message);
            message.makeImmutable();
        }

        /** These messages declare no required fields, so every instance is initialized. */
        public boolean isInitialized(Object message) {
            return true;
        }
    }
}
