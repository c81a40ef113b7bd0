/*
 * An immutable ValueSource that pairs a value with a separate set flag, so a null value can still
 * count as set.
 */
package unnamed;

public final class ValueHolder implements ValueSource {
    public final Object value;
    public final boolean set;

    public ValueHolder(Object value, boolean set) {
        this.value = value;
        this.set = set;
    }

    @Override
    public final boolean isSet() {
        return this.set;
    }

    @Override
    public Object getValue() {
        return this.value;
    }
}
