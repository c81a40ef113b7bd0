package unnamed;

import androidx.activity.OnBackPressedCallback;

/** androidx's back-press callback, enabled or not from the start. */
public abstract class BackPressedCallback extends OnBackPressedCallback {
    public BackPressedCallback(boolean enabled) {
        super(enabled);
    }
}
