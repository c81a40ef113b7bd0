/*
 * Generic array type built from one component type; it compares equal to any GenericArrayType that
 * the helper judges equal.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl2 implements GenericArrayType {
    public final Type componentType;

    public GenericArrayTypeImpl2(Type componentType) {
        this.componentType = componentType;
    }

    @Override
    public final Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public final boolean equals(Object other) {
        // Equality is delegated to LazyItemsUtils.typesEqual, so instances can match other
        // GenericArrayType implementations too.
        return (other instanceof GenericArrayType) && LazyItemsUtils.typesEqual(this, (GenericArrayType) other);
    }

    @Override
    public final int hashCode() {
        // Only the component type is hashed.
        return this.componentType.hashCode();
    }

    @Override
    public final String toString() {
        // Renders as the component's type name followed by "[]".
        return LazyItemsUtils.getTypeName(this.componentType) + "[]";
    }
}
