package com.oblera.pulse.tracker.internal.repository;

import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.nio.charset.Charset;

/**
 * A stored event row. Its byte length is fixed at construction from the body.
 */
public class Event {

    static final String TABLE_NAME = "Event";
    public static final Charset EVENT_CHARSET = Charset.forName("UTF-8");
    static final String COLUMN_ID = "_id";
    static final String COLUMN_BODY = "body";
    static final String COLUMN_IDENTITY_REF = "identity_ref";
    static final String COLUMN_READY = "ready";

    /**
     * The unique id of the event.
     */
    public final long id;

    /**
     * The body of the event.
     */
    public final String body;

    /**
     * The reference to the identity.
     */
    public final long identity;

    /**
     * The ready flag of the event.
     */
    public final boolean isReady;

    /**
     * The length of the events body measured in bytes.
     */
    private final int length;

    /**
     * Create an instance.
     *
     * @param body     The body of the event.
     * @param identity The Identity for the event.
     */
    public Event(final long id, final String body, final long identity, boolean isReady) {
        this.id = id;
        this.body = body;
        // The length is derived once from the body. All fields are final, so it never goes stale
        // and getJsonLength costs nothing.
        this.length = TextUtils.getByteLength(body, EVENT_CHARSET);
        this.identity = identity;
        this.isReady = isReady;
    }

    /**
     * equals and hashCode use the same five fields, which keeps them consistent for use in sets
     * and maps.
     */
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        final Event event = (Event) o;

        if (id != event.id) {
            return false;
        }
        if (identity != event.identity) {
            return false;
        }
        if (isReady != event.isReady) {
            return false;
        }
        if (length != event.length) {
            return false;
        }
        return body.equals(event.body);
    }

    @Override
    public String toString() {
        return "Event{" +
                "id=" + id +
                ", body='" + body + '\'' +
                ", identity=" + identity +
                ", isReady=" + isReady +
                ", length=" + length + '}';
    }

    /**
     * Returns the length of the body of the event.
     *
     * @return the length of the evant measured in bytes
     */
    public int getJsonLength() {
        return length;
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits as Long.hashCode does. The identity is folded the same
        // way below.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + body.hashCode();
        result = 31 * result + (int) (identity ^ (identity >>> 32));
        result = 31 * result + (isReady ? 1 : 0);
        result = 31 * result + length;
        return result;
    }
}
