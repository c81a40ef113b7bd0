/*
 * Wraps a single-argument function that casts its argument to Class and returns its component
 * type. COMPONENT_TYPE_GETTER is the one shared instance.
 */
package unnamed;

public final class ComponentTypeFunction extends FunctionReferenceBase implements ContentBuilderFunction {
    /**
     * The arguments are arity 1, owner Class, the method name and its JVM signature, all passed
     * unchanged to FunctionReferenceBase.
     */
    public static final ComponentTypeFunction COMPONENT_TYPE_GETTER = new ComponentTypeFunction(1, Class.class, "getComponentType", "getComponentType()Ljava/lang/Class;", 0);

    @Override
    public final Object invoke(Object p0) {
        // An argument that is not a Class throws ClassCastException here. For a class that is not
        // an array, getComponentType returns null.
        Class type = (Class) p0;
        Intrinsics.checkNotNullParameter(type, "p0");
        return type.getComponentType();
    }

    public ComponentTypeFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
