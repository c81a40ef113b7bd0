/*
 * Edge shape that draws a straight top edge with a rounded cradle cut centred at height plus
 * horizontalOffset, scaled by the third drawPath argument. drawPath draws a line to the cradle
 * start, adds a small fillet arc, then the cradle itself, either as one arc or as two corner arcs
 * joined by a line, then a second fillet, and finishes with a line to width. A zero cradleHeight,
 * or an offset that swallows the cradle, yields a plain line instead.
 */
package unnamed;

public final class CradleBubbleShape extends EdgeShape implements Cloneable {
	public float arrowWidth;
	public float cradleRadius;
	public float cradleHeight;
	public float cradleVerticalOffset;
	public float horizontalOffset;
	public float arrowPosition;

	public final void setCradleVerticalOffset(float cradleVerticalOffset) {
		if (cradleVerticalOffset < 0.0f) {
			throw new IllegalArgumentException("cradleVerticalOffset must be positive.");
		}
		this.cradleVerticalOffset = cradleVerticalOffset;
	}

	public CradleBubbleShape(int i) {
		super(i);
	}

	@Override
	public final void drawPath(float width, float height, float textClockMeasurementOffsetInPx, ShapePath path) {
		float f = 2.0f;
		float f2 = this.cradleHeight;
		// A zero cradleHeight draws a straight edge with no cut.
		if (f2 == 0.0f) {
			path.lineTo(width, 0.0f);
			return;
		}
		// f3 is the cradle radius plus half the height; for example, radius 10 and height 4 give
		// 12.
		float f3 = ((this.cradleRadius * f) + f2) / f;
		float f4 = this.arrowWidth * textClockMeasurementOffsetInPx;
		float f5 = height + this.horizontalOffset;
		float b = InlineOps.blend(1.0f, textClockMeasurementOffsetInPx, f3, this.cradleVerticalOffset * textClockMeasurementOffsetInPx);
		// If b reached f3, f10 would be at least f9 and the square root below would be zero or
		// NaN, so a straight edge is drawn instead.
		if (b / f3 >= 1.0f) {
			path.lineTo(width, 0.0f);
			return;
		}
		float f6 = this.arrowPosition;
		float f7 = f6 * textClockMeasurementOffsetInPx;
		// z holds when arrowPosition is -1 or twice it lies within 0.1 of cradleHeight; for
		// example, position 2 with height 4 gives z. Without z, b is zeroed, 1.75 degrees is added
		// to the sweep and the split arcs are used.
		boolean z = f6 == -1.0f || Math.abs((f6 * f) - f2) < 0.1f;
		float f8 = !z ? 1.75f : 0.0f;
		if (!z) {
			b = 0.0f;
		}
		float f9 = f3 + f4;
		float f10 = b + f4;
		// sqrt is the horizontal distance from centre f5 to each point where a fillet meets the
		// cradle, which gives f11 on the left and f12 on the right.
		float sqrt = (float) Math.sqrt((f9 * f9) - (f10 * f10));
		float f11 = f5 - sqrt;
		float f12 = f5 + sqrt;
		// degrees is the sweep of each fillet; f13 is its complement plus the f8 adjustment.
		float degrees = (float) Math.toDegrees(Math.atan(sqrt / f10));
		float f13 = (90.0f - degrees) + f8;
		path.lineTo(f11, 0.0f);
		float f14 = width;
		path.addArc(f11 - f4, 0.0f, f11 + f4, f4 * 2.0f, 270.0f, degrees);
		if (z) {
			path.addArc(f5 - f3, (-f3) - b, f5 + f3, f3 - b, 180.0f - f13, (f13 * 2.0f) - 180.0f);
		} else {
			float f15 = this.cradleRadius;
			path.addArc(f5 - f3, -(f7 + f15), f15 + f7 * 2.0f + (f5 - f3), f15 + f7, 180.0f - f13, ((f13 * 2.0f) - 180.0f) / 2.0f);
			path.lineTo((f5 + f3) - (this.cradleRadius / 2.0f + f7), this.cradleRadius + f7);
			float f16 = this.cradleRadius;
			path.addArc((f5 + f3) - (f7 * 2.0f + f16), -(f7 + f16), f5 + f3, f16 + f7, 90.0f, (-90.0f) + f13);
		}
		path.addArc(f12 - f4, 0.0f, f12 + f4, f4 * 2.0f, 270.0f - degrees, degrees);
		path.lineTo(f14, 0.0f);
	}
}
