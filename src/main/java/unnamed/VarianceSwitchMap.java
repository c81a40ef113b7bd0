/*
 * Filled once by the static initializer: INVARIANT, IN and OUT get case indices 1, 2 and 3, and
 * any other ordinal keeps 0.
 */
package unnamed;

// Maps Variance ordinals to the case indices used by switch statements.
public abstract class VarianceSwitchMap {
    public static final int[] $SwitchMap$unnamed$Variance;

    static {
        int[] caseIndices = new int[Variance.values().length];
        // A constant missing from Variance at run time raises NoSuchFieldError. The error is
        // caught, so the table still builds with that slot left at 0.
        try {
            caseIndices[Variance.INVARIANT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseIndices[Variance.IN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            caseIndices[Variance.OUT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$unnamed$Variance = caseIndices;
    }
}
