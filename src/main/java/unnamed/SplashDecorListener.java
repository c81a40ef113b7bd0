/*
 * Waits for a SplashScreenView to be added under the activity's decor view. When one appears, it
 * computes the system window insets for that view's root into a rect. It then removes the decor
 * view's hierarchy listener, so later child additions get no callback. Other added views and all
 * removals are ignored.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.window.SplashScreenView;

import se.synenia.media.reader.launchflow.SplashActivity;

public final class SplashDecorListener implements ViewGroup.OnHierarchyChangeListener {
    public final SplashActivity activity;

    /**
     * The owner argument is not stored.
     */
    public SplashDecorListener(n37 owner, SplashActivity splashActivity) {
        this.activity = splashActivity;
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewAdded(View view, View view2) {
        // Only a SplashScreenView child triggers the work; the listener stays in place until one
        // arrives.
        if (view2 instanceof SplashScreenView) {
            WindowInsets insets = new WindowInsets.Builder().build();
            zb3.H(insets, "Builder().build()");
            // The rect starts at the full int range so that computeSystemWindowInsets can
            // overwrite every edge.
            Rect rect = new Rect(Integer.MIN_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE);
            view2.getRootView().computeSystemWindowInsets(insets, rect);
            rect.isEmpty();
            ((ViewGroup) this.activity.getWindow().getDecorView()).setOnHierarchyChangeListener(null);
        }
    }

    @Override // android.view.ViewGroup.OnHierarchyChangeListener
    public void onChildViewRemoved(View view, View view2) {
    }
}
