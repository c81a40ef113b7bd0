/*
 * Restores and saves registry state through Android bundles, keeping all saved entries nested in
 * one sub-bundle under a fixed key. performRestore may run only once and only before the lifecycle
 * reaches STARTED, attaching the store first if it is not attached. performSave merges restored
 * entries still held by the store with each registered provider's current state and writes the
 * result back under the same key.
 */
package unnamed;

import android.os.Bundle;

import java.util.Arrays;
import java.util.Map;
import java.util.Set;

public final class SavedStateController {
    public final SavedStateStore owner;
    public final StateRegistry registry;

    public SavedStateController(SavedStateStore store) {
        this.owner = store;
        StateRegistry stateRegistry = new StateRegistry(store);
        this.registry = stateRegistry;
    }

    public final void performRestore(Bundle bundle) {
        LifecycleSource lifecycleOwner = owner.lifecycleOwner;
        if (!owner.isAttached) {
            owner.performAttach();
        }
        // This check comes after the attach step, so a late call still fails even when attaching
        // just succeeded.
        if (lifecycleOwner.getLifecycle().currentState().isAtLeast(LifecycleStage.STARTED)) {
            String message = "performRestore cannot be called when owner is " + lifecycleOwner.getLifecycle().currentState();
            throw new IllegalStateException(message.toString());
        }
        if (owner.isRestored) {
            throw new IllegalStateException("SavedStateRegistry was already restored.");
        }
        // A null bundle, or one without the nested key, leaves restoredState null, yet the store
        // is still marked as restored.
        Bundle restored = null;
        if (bundle != null) {
            if (bundle.containsKey("androidx.lifecycle.BundlableSavedStateRegistry.key")) {
                restored = BundleReader.requireBundle(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key");
            }
        }
        owner.restoredState = restored;
        owner.isRestored = true;
    }

    public final void performSave(Bundle bundle) {
        SavedStateStore store = owner;
        Bundle outState = BundleBuilder.bundleOf(Arrays.copyOf(new nb5[0], 0));
        Bundle restoredState = store.restoredState;
        if (restoredState != null) {
            // Restored entries are copied first so a provider with the same key overwrites them:
            // restored entries a and b plus a provider for a give a fresh a and the old b.
            outState.putAll(restoredState);
        }
        // Providers are read while holding the store lock, so other code that takes the same lock
        // cannot change the map during the loop.
        synchronized (store.lock) {
            for (Map.Entry entry : (Set<Map.Entry>) store.providers.entrySet()) {
                StateProvider provider = (StateProvider)entry.getValue();
                BundleWriter.putBundle(outState, (String)entry.getKey(), provider.saveState());
            }
        }
        // With nothing restored and no providers the output stays empty, and the caller's bundle
        // then receives no nested key.
        if (!outState.isEmpty()) {
            BundleWriter.putBundle(bundle, "androidx.lifecycle.BundlableSavedStateRegistry.key", outState);
        }
    }
}
