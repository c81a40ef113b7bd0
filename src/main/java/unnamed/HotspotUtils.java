package unnamed;

import android.view.View;

public abstract class HotspotUtils {

    /**
     * Forwards the hotspot to the given view.
     *
     * @param view view to forward the hotspot to
     * @param x hotspot x
     * @param y hotspot y
     */
    public static void setDrawableHotspot(View view, float x, float y) {
        // Lets the view pass the new hotspot on to its drawables.
        view.drawableHotspotChanged(x, y);
    }
}
