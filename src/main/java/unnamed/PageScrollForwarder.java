/*
 * Passes page scroll offsets on to a kd2 delegate and ignores scroll-state and selection events.
 */
package unnamed;

public final class PageScrollForwarder implements x28 {
    public final kd2 delegate;

    public PageScrollForwarder(kd2 delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
        // Only position and fraction are passed on; the pixel offset i2 is dropped.
        this.delegate.e(i, f);
    }

    @Override
    public void onPageSelected(int i) {
    }
}
