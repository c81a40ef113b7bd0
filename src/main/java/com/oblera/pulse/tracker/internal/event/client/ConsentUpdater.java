/*
 * Writes the current consents from ConsentsManager into event JSON under the "consents" key,
 * serialized with the injected Gson as the Consents type.
 */
package com.oblera.pulse.tracker.internal.event.client;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.oblera.pulse.tracker.consents.Consents;
import com.oblera.pulse.tracker.internal.consents.manager.ConsentsManager;

/**
 * Inject consents into event JSON.
 */
public class ConsentUpdater {
    private static final String CONSENT_PROPERTY_KEY = "consents";


    @NonNull private final ConsentsManager consentsManager;
    @NonNull final Gson gson;

    public ConsentUpdater(
        @NonNull ConsentsManager consentsManager,
        @NonNull Gson gson
    ) {
        this.consentsManager = consentsManager;
        this.gson = gson;
    }

    public void update(@NonNull JsonObject event) {
        // When no consents are known the event is left unchanged, so a "consents" value already in
        // it survives; otherwise JsonObject.add replaces any existing value.
        if (consentsManager.getConsents() != null) {
            event.add(CONSENT_PROPERTY_KEY, gson.toJsonTree(consentsManager.getConsents(), Consents.class));
        }
    }
}
