/*
 * Immutable pair of two independent boolean flags, both set once by the constructor.
 */
package unnamed;

public final class BooleanPair {

    public final boolean firstFlag;
    public final boolean secondFlag;

    public BooleanPair(boolean firstFlag, boolean secondFlag) {
        this.firstFlag = firstFlag;
        this.secondFlag = secondFlag;
    }
}
