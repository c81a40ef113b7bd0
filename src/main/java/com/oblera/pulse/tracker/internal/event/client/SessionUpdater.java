/*
 * Fills a placeholder session field in event JSON with real session data. update first picks a
 * timestamp: the event's creationDate when it parses, or the current time otherwise. It then asks
 * the SessionHolder to retrieve and prolong the session for that time, and only afterwards
 * replaces the session field if it holds a placeholder.
 */
package com.oblera.pulse.tracker.internal.event.client;

import androidx.annotation.NonNull;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;

/**
 * Injects session information into event JSON.
 */
class SessionUpdater {
    /**
     * Session values treated as unfilled, together with JSON null: the string "0" and the empty
     * string.
     */
    private static final JsonElement PLACEHOLDER_1 = new JsonPrimitive("0");
    private static final JsonElement PLACEHOLDER_2 = new JsonPrimitive("");

    private static final String SESSION_ATTR = "session";
    private static final String CREATION_DATE_ATTR = "creationDate";
    private static final String ID_ATTR = "@id";
    private static final String START_TIME_ATTR = "startTime";

    @NonNull private final Session.SessionHolder sessionHolder;

    public SessionUpdater(@NonNull Session.SessionHolder sessionHolder) {
        this.sessionHolder = sessionHolder;
    }

    @NonNull
    private JsonObject createSessionObject(@NonNull Session session) {
        final JsonObject sessionObject = new JsonObject();
        sessionObject.addProperty(ID_ATTR, session.getId());
        sessionObject.addProperty(START_TIME_ATTR, session.getStartTime());
        return sessionObject;
    }

    @NonNull
    private Date offerTimestamp(@NonNull JsonObject event) {
        if (!event.has(CREATION_DATE_ATTR)) {
            return new Date();
        }

        final Date parsed;
        try {
            // getAsString throws for a JSON object or array, and any exception from it or from
            // ObleraUtils.parseDate falls back to the current time.
            parsed = ObleraUtils.parseDate(event.get(CREATION_DATE_ATTR).getAsString());
        } catch (Exception ignore) {
            return new Date();
        }
        return parsed;
    }

    private void updateEventIfNeeded(@NonNull JsonObject event, @NonNull Session session) {
        if (!event.has(SESSION_ATTR)) {
            return;
        }

        final JsonElement sessionAttr = event.get(SESSION_ATTR);
        // JsonPrimitive equality compares values, so "session":"0" and "session":"" are replaced,
        // while the number 0 or an existing object stays untouched.
        if (
                PLACEHOLDER_1.equals(sessionAttr)
                        || PLACEHOLDER_2.equals(sessionAttr)
                        || sessionAttr instanceof JsonNull
        ) {
            event.add(SESSION_ATTR, createSessionObject(session));
        }
    }

    public void update(@NonNull JsonObject event) {
        final Date creationDate = offerTimestamp(event);
        // Runs even when the event has no session field, so every updated event prolongs the
        // session.
        final Session session = sessionHolder.retrieveAndProlong(creationDate);
        updateEventIfNeeded(event, session);
    }
}
