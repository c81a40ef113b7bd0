/*
 * Rewrites an event's body. The JSON string is parsed into an object, consents and then session
 * data are written into it, and the result is serialized into a new Event that keeps the original
 * id, identity and isReady flag.
 */
package com.oblera.pulse.tracker.internal.event.client;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.oblera.pulse.tracker.internal.repository.Event;

/**
 * Creating event copy with new body, injecting consent and session information into event.
 */
class EventUpdater {
    @NonNull private final SessionUpdater sessionUpdater;
    @NonNull private final ConsentUpdater consentUpdater;
    @NonNull private final JsonParser jsonParser;

    public EventUpdater(
            @NonNull SessionUpdater sessionUpdater,
            @NonNull ConsentUpdater consentUpdater
    ) {
        this.sessionUpdater = sessionUpdater;
        this.consentUpdater = consentUpdater;
        this.jsonParser = new JsonParser();
    }

    @NonNull
    private Event eventCopy(Event event, String body) {
        return new Event(event.id, body, event.identity, event.isReady);
    }

    @NonNull
    private JsonObject getJson(@NonNull String eventJson) {
        final JsonElement eventJsonElement = jsonParser.parse(eventJson);
        // Malformed JSON makes parse throw JsonSyntaxException, and a top level that is not an
        // object, such as an array, makes getAsJsonObject throw IllegalStateException; neither is
        // caught here.
        return eventJsonElement.getAsJsonObject();
    }

    @NonNull
    public Event updateEvent(@NonNull Event event) {
        final JsonObject json = getJson(event.body);
        consentUpdater.update(json);
        sessionUpdater.update(json);
        // toString emits compact JSON, so whitespace in the new body may differ from the original.
        final String strEvent = json.toString();
        return eventCopy(event, strEvent);
    }
}
