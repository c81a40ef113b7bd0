/*
 * Wraps a WrappedItem handed to BaseWrapper, exposing it as the delegate, and implements clone
 * through copy() rather than Object.clone.
 */
package unnamed;

public final class DelegatingWrapper extends BaseWrapper implements Cloneable2 {
    @Override
    public final WrappedItem getDelegate() {
        return this.item;
    }

    @Override
    public final Object clone() {
        return this.copy();
    }

    public DelegatingWrapper(WrappedItem item) {
        super(item);
    }
}
