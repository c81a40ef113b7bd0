/*
 * Layout modifier node that pads its child on four sides. measure converts each padding through
 * b0, shrinks the constraints by the horizontal and vertical sums, measures the child, then
 * reports the child's size plus those sums, constrained to the incoming bounds.
 */
package unnamed;

public final class OffsetLayoutModifier extends ModifierNode implements LayoutModifierNode {
	public float paddingLeft;
	public float paddingTop;
	public float paddingRight;
	public float paddingBottom;
	public boolean rtlAware;

	@Override
	public final MeasureResult measure(MeasureScope measureScope, Measurable measurable, long constraints) {
		int left = measureScope.b0(paddingLeft);
		int horizontal = measureScope.b0(paddingRight) + left;
		int top = measureScope.b0(paddingTop);
		int vertical = measureScope.b0(paddingBottom) + top;
		// For example, left 8 and right 8 make horizontal 16, so the child gets 16 less room and
		// the reported width is p plus 16, clamped.
		Placeable placeable = measurable.q(ConstraintMath.offset(-horizontal, -vertical, constraints));
		int width = ConstraintMath.constrainWidth(placeable.p + horizontal, constraints);
		int height = ConstraintMath.constrainHeight(placeable.q + vertical, constraints);
		PlacementLambda placementBlock = new PlacementLambda(this, placeable, measureScope, 12);
		return measureScope.R(width, height, EmptyMap.INSTANCE, placementBlock);
	}
}
