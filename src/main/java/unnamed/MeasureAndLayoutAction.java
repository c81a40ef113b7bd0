/*
 * Deferred zero-argument action that re-runs measurement and layout on an owner. The constructor
 * captures the item provider, measure input, constraints, scroll info, item index, reverse flag,
 * offset and animate flag; invoke then reads the current index from the measure input at call
 * time, resolves it against the item provider and hands everything to the owner's remeasure.
 */
package unnamed;

public final class MeasureAndLayoutAction extends LambdaBase implements Function0 {
    public final boolean animate;
    public final LayoutOwner owner;

    public final ItemProvider itemProvider;

    public final MeasureInput measureScope;

    public final long constraints;

    public final ScrollInfo scrollState;

    public final int itemIndex;

    public final boolean reverseLayout;

    public final float offset;

    public MeasureAndLayoutAction(LayoutOwner owner, ItemProvider itemProvider, MeasureInput measureScope, long constraints, ScrollInfo scrollState, int i, boolean z, float f, boolean z2) {
        super(0);
        this.owner = owner;
        this.itemProvider = itemProvider;
        this.measureScope = measureScope;
        this.constraints = constraints;
        this.scrollState = scrollState;
        this.itemIndex = i;
        this.reverseLayout = z;
        this.offset = f;
        this.animate = z2;
    }

    @Override
    public final Object invoke() {
        // The index is read when the action runs, not when it is built, so a change between the
        // two is picked up.
        int currentIndex = this.measureScope.currentIndex();
        this.owner.remeasure(OffsetMath.resolve(this.itemProvider, currentIndex), this.measureScope, this.constraints, this.scrollState, this.itemIndex, this.reverseLayout, this.offset, this.animate);
        return UnitValue.value;
    }
}
