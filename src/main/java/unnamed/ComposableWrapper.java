/*
 * Captures every argument of a state-row composable so the call can be replayed as a two-argument
 * function: invoke checks the incoming changed value, drops it, and re-calls stateRow with the
 * stored arguments and flags derived from the stored flags.
 */
package unnamed;

public final class ComposableWrapper implements TwoArgFunction {
    public final boolean enabled;
    public final LazyLayoutState first;
    public final String label;
    public final LazyLayoutState second;
    public final String tag;
    public final float weight;
    public final ScrollAction content;
    public final int flags;

    public ComposableWrapper(boolean enabled, LazyLayoutState first, String label, LazyLayoutState second, String tag, float weight, ScrollAction content, int flags) {
        this.enabled = enabled;
        this.first = first;
        this.label = label;
        this.second = second;
        this.tag = tag;
        this.weight = weight;
        this.content = content;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        ComposerHandle composer = (ComposerHandle)composerArg;
        ((Integer)changedArg).getClass();
        // Bit 1 is set before updateChangedFlags, so stored flags of 6 enter it as 7.
        int changed = ListFactory.updateChangedFlags(flags | 1);
        StateRowComposables.stateRow(enabled, first, label, second, tag, weight, content, composer, changed);
        return UnitValue.INSTANCE;
    }
}
