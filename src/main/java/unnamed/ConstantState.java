/*
 * A state that always reports itself active and never removed, and returns itself as its state.
 */
package unnamed;

public final class ConstantState extends AbstractState implements State {
    @Override
    public final boolean isActive() {
        return true;
    }

    @Override
    public final ConstantState getState() {
        return this;
    }

    @Override
    public final boolean isRemoved() {
        return false;
    }
}
