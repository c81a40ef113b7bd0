/*
 * Holds two spacing constants, 16 for large padding and 8 for small, set once when the class is
 * initialized.
 */
package unnamed;

public abstract class LayoutSpacing {
    public static final float PaddingLarge;
    public static final float PaddingSmall;
    static {
        float large = 16;
        PaddingLarge = large;
        float small = 8;
        PaddingSmall = small;
        androidx.compose.foundation.layout.a.b(large, small, large, small);
    }
}
