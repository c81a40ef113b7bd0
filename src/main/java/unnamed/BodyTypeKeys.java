/*
 * Creates, when the class loads, one shared TypedAttributeKey named "BodyTypeAttributeKey", whose
 * value pairs the class reference of ValueTransform with its type reference when typeOf succeeds.
 */
package unnamed;

public abstract class BodyTypeKeys {
    public static final TypedAttributeKey bodyTypeAttributeKey;
    static {
        KotlinClassRef bodyClass = ReflectionSupport.factory.getKotlinClass(ValueTransform.class);

        KotlinTypeRef bodyType = null;
        try {
            bodyType = ReflectionSupport.typeOf(ValueTransform.class);
        } catch (Throwable ignored) {
            // the key then carries no type
        }
        bodyTypeAttributeKey = new TypedAttributeKey("BodyTypeAttributeKey", new ValueTransform(bodyClass, bodyType));
    }
}
