package com.oblera.pulse.tracker.internal.event.client;

import androidx.annotation.NonNull;

import com.oblera.pulse.tracker.internal.utils.ObleraUtils;

import java.util.Date;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * A tracking session: events less than {@link SessionHolder#SESSION_TIMEOUT_MS} apart share one.
 */
public class Session {

    @NonNull private final String id;
    @NonNull private final String startTime;

    Session(@NonNull String id, @NonNull String startTime) {
        this.id = id;
        this.startTime = startTime;
    }

    /**
     * The session sdrn, for example "sdrn:exampleorg:session:<uuid>".
     */
    @NonNull
    public String getId() {
        return id;
    }

    /**
     * The creation date of the session's first event, in the Pulse date format.
     */
    @NonNull
    public String getStartTime() {
        return startTime;
    }

    /**
     * Holds the current session and starts a new one after a pause or a reset.
     */
    public static class SessionHolder {
        static final long SESSION_TIMEOUT_MS = TimeUnit.MINUTES.toMillis(30);

        @NonNull private final String namespace;
        private Session session;
        private long lastActivity;

        public SessionHolder(@NonNull String namespace) {
            this.namespace = namespace;
        }

        /**
         * Returns the session of an event created at the given date, starting a new session when
         * there is none or the last activity was more than the timeout before it.
         */
        @NonNull
        public synchronized Session retrieveAndProlong(@NonNull Date date) {
            final long time = date.getTime();
            if (session == null || time - lastActivity > SESSION_TIMEOUT_MS) {
                session = new Session(
                        ObleraUtils.formatSessionId(namespace, UUID.randomUUID().toString()),
                        ObleraUtils.formatDate(date));
                lastActivity = time;
            } else if (time > lastActivity) {
                lastActivity = time;
            }
            return session;
        }

        /**
         * The next event starts a new session.
         */
        public synchronized void reset() {
            session = null;
        }
    }
}
