/*
 * Holds the state of a swipe gesture. It keeps an open flag that starts false, and offset and
 * anchor offsets that start at zero. It also holds a lower and an upper bound taken from the
 * constructor, a derived threshold computed by SwipeStateFunction, and a SwipeHistory.
 */
package unnamed;

public final class SwipeState {
	public final DensityScope density;
	public final MutableStateHolder positionState;
	public final LazyValue threshold;
	public final BooleanState openState;
	public final AnimatedFloat offset;
	public final AnimatedFloat anchorOffset;
	public final AnimatedFloat upperBound;
	public final AnimatedFloat lowerBound;
	public final SwipeHistory history;

	public SwipeState(DensityScope density, MutableStateHolder mutableStateHolder, float f, float f2) {
		this.density = density;
		this.positionState = mutableStateHolder;
		this.threshold = DurationMath.derivedValue(new SwipeStateFunction(this, 1));
		this.openState = DurationMath.mutableState(Boolean.FALSE);
		this.offset = new AnimatedFloat(0.0f);
		this.anchorOffset = new AnimatedFloat(0.0f);
		// The argument order is crossed here: the second float f2 becomes the upper bound and the
		// first float f becomes the lower bound.
		this.upperBound = new AnimatedFloat(f2);
		this.lowerBound = new AnimatedFloat(f);
		this.history = new SwipeHistory();
	}

	public final float getThreshold() {
		// The threshold is read from the derived value on every call rather than being cached in
		// this class.
		return ((Number) this.threshold.getValue()).floatValue();
	}

	public final boolean isOpen() {
		return ((Boolean) this.openState.getValue()).booleanValue();
	}
}
