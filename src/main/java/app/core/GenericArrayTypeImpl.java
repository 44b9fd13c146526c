/*
 * Represents an array type whose element may itself be generic, keeping that element in Gson's
 * canonical form so that equality, hashing and printing agree with other GenericArrayType
 * implementations.
 */
package app.core;

import com.google.gson.internal.$Gson$Types;

import java.io.Serializable;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;
import java.util.Objects;

public final class GenericArrayTypeImpl implements GenericArrayType, Serializable {
    public final Type componentType;
    public GenericArrayTypeImpl(Type type) {
        Objects.requireNonNull(type);
        // Canonicalizing keeps nested types in Gson's own representations, so the equals check
        // below compares like with like.
        this.componentType = $Gson$Types.canonicalize(type);
    }

    @Override
    public final boolean equals(Object obj) {
        return (obj instanceof GenericArrayType) && $Gson$Types.equals(this, (GenericArrayType) obj);
    }

    @Override // java.lang.reflect.GenericArrayType
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final int hashCode() {
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        return $Gson$Types.typeToString(this.componentType) + "[]";
    }
}
