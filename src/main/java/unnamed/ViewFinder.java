package unnamed;

import android.view.View;

import androidx.viewbinding.ViewBindings;

/** View lookup for view bindings, id first: hands on to {@link ViewBindings}. */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static <T extends View> T findChildViewById(int id, View rootView) {
        return ViewBindings.findChildViewById(rootView, id);
    }
}
