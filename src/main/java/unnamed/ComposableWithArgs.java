/*
 * Captures the arguments of a composable call so it can be replayed later as a two-argument
 * function of a composer handle and a changed value. One constructor prepares a card call (kind
 * 0), the other a flow-row call (kind 1), and invoke picks the target by kind. The first, second,
 * third and composer slots are untyped so both call shapes share one class, and invoke casts them
 * back to the types its target expects.
 */
package unnamed;

public final class ComposableWithArgs extends LambdaBase implements TwoArgFunction {
    public final int kind;
    public final ModifierChain composition;
    public final Object first;
    public final Object second;
    public final Object third;
    public final ThreeArgFunction composer;
    public final int changed;
    public final int changedFlags;

    public ComposableWithArgs(ModifierChain modifier, RowArrangement horizontal, ColumnArrangement vertical, CrossAxisAlignment alignment, int changed, int changedFlags, ComposableContent content, int extraFlags) {
        this.kind = 1;
        this.composition = modifier;
        this.first = horizontal;
        this.second = vertical;
        this.third = alignment;
        this.changed = changed;
        this.changedFlags = changedFlags;
        this.composer = content;
        super(2);
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0: {
                ComposerHandle handle = (ComposerHandle)composerArg;
                ((Number)changedArg).intValue();
                SurfaceShape shape = (SurfaceShape)this.first;
                CardColorSet colors = (CardColorSet)this.second;
                CardElevationSet elevation = (CardElevationSet)this.third;
                // The stored changed value, with bit 1 set, goes through updateChangedFlags to
                // form the call's flags, while changedFlags is passed on unchanged.
                int flags = ListFactory.updateChangedFlags(changed | 1);
                CardComposables.card(composition, shape, colors, elevation, composer, handle, flags, changedFlags);
                return UnitValue.INSTANCE;
            }
        }
        // Reached for kind 1, the only other kind the constructors set.
        ComposerHandle handle = (ComposerHandle)composerArg;
        ((Number)changedArg).intValue();
        RowArrangement horizontal = (RowArrangement)this.first;
        ColumnArrangement vertical = (ColumnArrangement)this.second;
        CrossAxisAlignment alignment = (CrossAxisAlignment)this.third;
        ComposableContent content = (ComposableContent)this.composer;
        // In this branch the flags come from a fixed constant rather than the stored values, and
        // changed and changedFlags travel as ordinary positional arguments of flowRow.
        int flags = ListFactory.updateChangedFlags(1572871);
        SharedFunctions.flowRow(composition, horizontal, vertical, alignment, changed, changedFlags, content, handle, flags);
        return UnitValue.INSTANCE;
    }

    public ComposableWithArgs(ModifierChain modifier, SurfaceShape shape, CardColorSet colors, CardElevationSet elevation, ThreeArgFunction content, int changed, int changedFlags) {
        this.kind = 0;
        this.composition = modifier;
        this.first = shape;
        this.second = colors;
        this.third = elevation;
        this.composer = content;
        this.changed = changed;
        this.changedFlags = changedFlags;
        super(2);
    }
}
