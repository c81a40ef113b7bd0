package unnamed;

import androidx.fragment.app.FragmentManager;

/** Fragment lifecycle callbacks of which a caller overrides only the ones it needs (e.g. view created). */
public abstract class FragmentViewCallbacks extends FragmentManager.FragmentLifecycleCallbacks {
}
