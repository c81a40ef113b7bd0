/*
 * Defers registering for an activity result until the pre-attach callback, where it builds a
 * result key, obtains the registry from the supplier, registers the stored contract and callback
 * under that key, and publishes the returned launcher through the shared AtomicReference.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ResultRegistration
extends PreAttachListener {
    public final androidx.fragment.app.o activity;
    public final RegistrySupplier contract;
    public final ResultContract callback;
    public final ResultCallback options;
    public final AtomicReference launcher;

    public ResultRegistration(androidx.fragment.app.o activity, RegistrySupplier contract, AtomicReference launcher, ResultContract callback, ResultCallback options) {
        this.activity = activity;
        this.contract = contract;
        this.launcher = launcher;
        this.callback = callback;
        this.options = options;
    }

    @Override
    public final void onPreAttach() {
        String key = this.activity.generateActivityResultKey();
        androidx.fragment.app.o fragment = this.activity;
        // The supplier is consulted here, when the pre-attach callback fires, not in the
        // constructor.
        ResultRegistry registry = (ResultRegistry)contract.apply();
        ResultContract resultContract = this.callback;
        ResultCallback resultCallback = options;
        ResultLauncher registered = registry.register(key, fragment, resultContract, resultCallback);
        // Storing into the shared AtomicReference lets any holder of the same reference read the
        // launcher once this callback has run.
        launcher.set(registered);
    }
}
