/*
 * Builds measured grid items. For an item index it fetches the key and content type from the items
 * source, measures the item's placeables under the given constraints, and wraps them with the
 * provider's fixed layout settings. The cross-axis size comes from whichever fixed dimension the
 * constraints carry, checking width first and then height.
 */
package unnamed;

import java.util.List;

public final class LazyLayoutItemProvider implements MeasuredItemFactory {
    public final LazyLayoutMeasurer layoutScope;
    public final GridState itemScope;
    public final boolean reverseLayout;
    public final int spacing;
    public final int contentPadding;
    public final long crossAxisKey;
    public final LazyItemsSource itemsProvider;
    public final LazyLayoutMeasurer measuredItems;
    public final int index;

    public LazyLayoutItemProvider(LazyItemsSource itemsProvider, LazyLayoutMeasurer measurer, int index, GridState itemScope, boolean reverseLayout, int spacing, int contentPadding, long crossAxisKey) {
        this.itemsProvider = itemsProvider;
        this.measuredItems = measurer;
        this.index = index;
        this.itemScope = itemScope;
        this.reverseLayout = reverseLayout;
        this.spacing = spacing;
        this.contentPadding = contentPadding;
        this.crossAxisKey = crossAxisKey;
        // layoutScope and measuredItems are the same measurer object: one use supplies the layout
        // direction, the other the placeables.
        this.layoutScope = measurer;
    }

    /**
     * The constraints must have a fixed width or a fixed height. lane, span and itemSpacing vary
     * per call, while reverse layout, spacing, padding and the cross-axis key come from the
     * constructor.
     */
    public final MeasuredGridItem createItem(long constraints, int itemIndex, int lane, int span, int itemSpacing) {
        LazyItemsSource itemsSource = this.itemsProvider;
        Object key = itemsSource.getKey(itemIndex);
        Object contentType = itemsSource.contentTypeSource.getContentType(itemIndex);
        List placeables = this.measuredItems.measure(itemIndex, constraints);
        int crossAxisSize;
        // Fixed width wins when both dimensions are fixed, so constraints fixed at 300 wide and
        // 200 high give a cross-axis size of 300.
        if (RectAccessors.hasFixedWidth(constraints)) {
            crossAxisSize = RectAccessors.getFixedWidth(constraints);
        } else {
            // When neither dimension is fixed, requireFailed is called with the message below
            // before the height is read.
            if (!RectAccessors.hasFixedHeight(constraints)) {
                InlineChecks.requireFailed("does not have fixed height");
            }
            crossAxisSize = RectAccessors.getFixedHeight(constraints);
        }
        // The direction is read on each call, so items created after the measure scope's direction
        // changes use the new direction.
        TextDirection layoutDirection = this.layoutScope.measureScope.getLayoutDirection();
        androidx.compose.foundation.lazy.layout.LazyLayoutItemAnimator itemAnimator = this.itemScope.itemAnimator;
        // itemSpacing is the per-call argument and this.spacing is the constructor value; both are
        // passed on separately.
        return new MeasuredGridItem(itemIndex, key, this.reverseLayout, crossAxisSize, itemSpacing, layoutDirection, this.spacing, this.contentPadding, placeables, this.crossAxisKey, contentType, itemAnimator, constraints, lane, span);
    }
}
