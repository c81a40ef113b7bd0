/*
 * Wraps one fixed value that serves both as an equality test and as the result of every create
 * call.
 */
package unnamed;

public final class ConstantPredicate implements InstanceFactory, MatchPredicate {
    public final Object value;

    public ConstantPredicate(Object value) {
        this.value = value;
    }

    @Override
    public boolean test(Object obj) {
        // The tested object must be non-null, and equality follows its equals method.
        return obj.equals(this.value);
    }

    @Override
    public Object create(InstanceContainer container) {
        // The container is ignored, and every call returns the same instance.
        return this.value;
    }
}
