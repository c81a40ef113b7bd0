/*
 * Fixed edge insets stored as four floats and turned into pixels through the supplied
 * ScreenDensity on each query. Left and right ignore the layout direction, so in a right-to-left
 * layout the left value still applies to the physical left edge. Equality compares all four values
 * with dpEquals, and hashCode and toString use the same order: left, top, right, bottom.
 */
package unnamed;

public final class Insets implements InsetsSource {
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;

    public Insets(float left, float top, float right, float bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    @Override
    public int getTop(ScreenDensity density) {
        return density.roundToPx(this.top);
    }

    @Override
    public int getRight(ScreenDensity density, LayoutDirectionKind layoutDirection) {
        return density.roundToPx(this.right);
    }

    @Override
    public int getBottom(ScreenDensity density) {
        return density.roundToPx(this.bottom);
    }

    @Override
    public int getLeft(ScreenDensity density, LayoutDirectionKind layoutDirection) {
        return density.roundToPx(this.left);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            if (other instanceof Insets insets) {
                if (
                        DpValues.dpEquals(this.left, insets.left) &&
                                DpValues.dpEquals(this.top, insets.top) &&
                                DpValues.dpEquals(this.right, insets.right) &&
                                DpValues.dpEquals(this.bottom, insets.bottom)
                ) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }
        }
    }

    @Override
    public int hashCode() {
        // Starts from left's hash times 31, folds in top and then right with factor 31, and adds
        // bottom's hash last without multiplying.
        return Float.hashCode(this.bottom) + CommonHelpers.combineFloatHash(CommonHelpers.combineFloatHash(Float.hashCode(this.left) * 31, this.top, 31), this.right, 31);
    }

    @Override
    public String toString() {
        return "Insets(left=" + DpValues.dpToString(left) + ", top=" + DpValues.dpToString(top) + ", right=" + DpValues.dpToString(right) + ", bottom=" + DpValues.dpToString(bottom) + ')';
    }
}
