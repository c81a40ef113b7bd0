package unnamed;

import androidx.viewpager2.widget.ViewPager2;

/** A ViewPager2 page change callback of which a caller overrides only the events it needs. */
public abstract class PageChangeCallback extends ViewPager2.OnPageChangeCallback {
}
