/*
 * Mutable holder for layout helpers. The array pool, string cache and recycler are created
 * eagerly, and maxDepth is fixed at 4. The list states, views, scroller, painter and selector stay
 * null until they are assigned.
 */
package unnamed;

import java.util.List;

public final class LayoutState {
    public final ArrayPool arrayPool = new ArrayPool(0);
    public final StringCache stringCache = new StringCache(0);
    public final int maxDepth = 4;
    public final Recycler recycler = new Recycler(24);
    public List items;
    public ListState firstList;
    public ListState secondList;
    public ListState thirdList;
    public ContentView primaryView;
    public SecondaryView secondaryView;
    public TertiaryView tertiaryView;
    public OverlayView overlayView;
    public Scroller scroller;
    public Painter painter;
    public Selector selector;
}
