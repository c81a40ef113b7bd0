/*
 * Implements the reflection GenericArrayType interface for a given component type, so generic
 * array types can be built at runtime. The component type is checked at construction.
 */
package unnamed;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Type;

public final class GenericArrayTypeImpl implements GenericArrayType, Type {
    public final Type componentType;

    public GenericArrayTypeImpl(Type elementType) {
        Checks.checkParameterNotNull(elementType, "elementType");
        this.componentType = elementType;
    }

    @Override
    public final boolean equals(Object other) {
        // Accepts any GenericArrayType implementation and compares only component types.
        return other instanceof GenericArrayType ? Checks.areEqual(this.componentType, ((GenericArrayType)other).getGenericComponentType()) : false;
    }

    @Override
    public Type getGenericComponentType() {
        return this.componentType;
    }

    @Override
    public String getTypeName() {
        // Appends "[]" to the component's name, so a component named T gives T[].
        return JavaTypeNames.typeName(this.componentType) + "[]";
    }

    @Override
    public final int hashCode() {
        // Hashes only the component type, matching equals.
        return this.componentType.hashCode();
    }

    @Override
    public String toString() {
        return this.getTypeName();
    }
}
