/*
 * Captures a scroll-to-item request so it can run later. When invoked, it adjusts the item
 * snapshot to the layout's current item count. It then asks the lazy scroll state to scroll with
 * the stored offset, anchor, index, animation flag and spacing.
 */
package unnamed;

public final class ScrollToItemAction extends LambdaBase implements ScrollAction {
    public final ScrollAnchor anchor;
    public final boolean animate;
    public final LayoutInfo layoutInfo;
    public final LazyScrollState lazyListState;
    public final ItemSnapshot item;
    public final int index;
    public final long scrollOffset;
    public final float spacing;

    public ScrollToItemAction(LazyScrollState lazyScrollState, ItemSnapshot itemSnapshot, LayoutInfo layoutInfo, long j, ScrollAnchor scrollAnchor, int i, boolean z, float f) {
        super(0);
        this.lazyListState = lazyScrollState;
        this.item = itemSnapshot;
        this.layoutInfo = layoutInfo;
        this.scrollOffset = j;
        this.anchor = scrollAnchor;
        this.index = i;
        this.animate = z;
        this.spacing = f;
    }

    @Override
    public final Object invoke() {
        // The count is read when the action runs, not when it is built, so the snapshot matches
        // the list as it is at that moment.
        int count = this.layoutInfo.getTotalCount();
        ItemSnapshot snapshot = SnapshotUtils.adjustedTo(this.item, count);
        // The final argument is always false for this action.
        this.lazyListState.scrollToItem(snapshot, this.layoutInfo, this.scrollOffset, this.anchor, this.index, this.animate, this.spacing, false);
        return UnitValue.INSTANCE;
    }
}
