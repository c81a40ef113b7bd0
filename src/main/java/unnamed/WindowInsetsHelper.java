package unnamed;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

/** Keeps views clear of the system bars by padding them with the window insets. */
public final class WindowInsetsHelper {
    private WindowInsetsHelper() {
    }

    /**
     * Pads the view by the system bar insets on top of the padding it has now: at the bottom when
     * {@code bottom} is true (a bar at the screen's foot), otherwise at the top.
     */
    public static void applyInsets(View view, boolean bottom) {
        final int start = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        final int end = view.getPaddingRight();
        final int foot = view.getPaddingBottom();
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, windowInsets) -> {
            Insets bars = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            if (bottom) {
                v.setPadding(start + bars.left, top, end + bars.right, foot + bars.bottom);
            } else {
                v.setPadding(start + bars.left, top + bars.top, end + bars.right, foot);
            }
            return windowInsets;
        });
        ViewCompat.requestApplyInsets(view);
    }
}
