/*
 * Immutable pair of a current progress value and a ProgressBarRange, compared and hashed by value.
 */
package unnamed;

public final class ProgressBarRangeInfo {
    /**
     * Shared default with current 0 and a range built from 0.
     */
    public static final ProgressBarRangeInfo DEFAULT = new ProgressBarRangeInfo(0.0f, new ProgressBarRange(0.0f));
    public final float current;
    public final ProgressBarRange range;

    public ProgressBarRangeInfo(float current, ProgressBarRange range) {
        this.current = current;
        this.range = range;
        // The fields are already assigned, but the throw means no instance with a NaN current is
        // ever returned.
        if (Float.isNaN(current)) {
            throw new IllegalArgumentException("current must not be NaN");
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ProgressBarRangeInfo)) {
            return false;
        }
        ProgressBarRangeInfo progressBarRangeInfo = (ProgressBarRangeInfo) obj;
        return this.current == progressBarRangeInfo.current && this.range.equals(progressBarRangeInfo.range);
    }

    @Override
    public final int hashCode() {
        // For example, current 0.0f has Float.hashCode 0, so the result is range.hashCode() * 31.
        return (this.range.hashCode() + (Float.hashCode(this.current) * 31)) * 31;
    }

    @Override
    public final String toString() {
        // steps is always printed as 0, because the class has no steps field.
        return "ProgressBarRangeInfo(current=" + this.current + ", range=" + this.range + ", steps=0)";
    }
}
