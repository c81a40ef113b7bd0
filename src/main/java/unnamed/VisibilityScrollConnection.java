/*
 * Hides or shows content in response to vertical scrolling, before the child scrolls. Vertical
 * deltas are summed into offsetState, and the sum is reset whenever the scroll direction reverses.
 * When the sum crosses the threshold, visibilityState is updated and onVisibilityChange is called
 * once for each transition. The method always returns zero, so no scroll is consumed.
 */
package unnamed;

public final class VisibilityScrollConnection implements NestedScrollConnection {
    public final AnimatedFloat offsetState;
    public final ContentBuilderFunction onVisibilityChange;
    public final MutableStateHolder visibilityState;
    public final float threshold;

    public VisibilityScrollConnection(float f, ContentBuilderFunction contentBuilderFunction, AnimatedFloat animatedFloat, MutableStateHolder mutableStateHolder) {
        this.threshold = f;
        this.onVisibilityChange = contentBuilderFunction;
        this.offsetState = animatedFloat;
        this.visibilityState = mutableStateHolder;
    }

    @Override
    public final long onPreScroll_OzD1aCk(long j, int i) {
        // Vertical component of the packed offset
        float dy = Float.intBitsToFloat((int) (j & 0xffffffffL));
        // Deltas smaller than 0.5 are ignored and leave the accumulated offset untouched.
        if (Math.abs(dy) < 0.5f) {
            return 0L;
        }
        AnimatedFloat animatedFloat = this.offsetState;
        float m = animatedFloat.getFloatValue();
        // A change of direction discards the earlier sum. For example, a stored -30 followed by dy
        // 5 restarts at 5, not -25.
        if ((m < 0.0f && dy > 0.0f) || (m > 0.0f && dy < 0.0f)) {
            m = 0.0f;
        }
        float total = dy + m;
        animatedFloat.setFloatValue(total);
        float f = this.threshold;
        ContentBuilderFunction contentBuilderFunction = this.onVisibilityChange;
        MutableStateHolder mutableStateHolder = this.visibilityState;
        // Each change fires only when the state actually differs, so continued scrolling past the
        // threshold does not repeat the callback. A total exactly equal to the threshold changes
        // nothing.
        if (total < f && mutableStateHolder.getValue() != VisibilityMode.Hide) {
            mutableStateHolder.setValue(VisibilityMode.Hide);
            contentBuilderFunction.invoke(VisibilityMode.Hide);
        }
        if (total > f && mutableStateHolder.getValue() != VisibilityMode.Show) {
            mutableStateHolder.setValue(VisibilityMode.Show);
            contentBuilderFunction.invoke(VisibilityMode.Show);
        }
        return 0L;
    }
}
