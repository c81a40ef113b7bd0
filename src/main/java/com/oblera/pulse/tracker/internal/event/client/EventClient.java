package com.oblera.pulse.tracker.internal.event.client;

import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oblera.pulse.tracker.internal.repository.Event;
import com.oblera.pulse.tracker.internal.repository.EventDao;
import com.oblera.pulse.tracker.internal.threads.HandlerWrapper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;

/**
 * Stores tracked events and prepares stored events for sending. Events are stored as they were
 * built (not ready) for the newest identity; preparing adds the consents and the session and marks
 * them ready, so a retried event keeps its session.
 */
public class EventClient {

    /**
     * Told, on the client thread, about every stored event. latch is set for a blocking track
     * call; the dispatcher counts it down once it has tried to send.
     */
    public interface Listener {
        void onEventStored(@Nullable CountDownLatch latch);
    }

    @NonNull private final HandlerWrapper clientThreadHandler;
    @NonNull private final EventDao eventDao;
    @NonNull private final Session.SessionHolder sessionHolder;
    @NonNull private final EventUpdater eventUpdater;
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();

    public EventClient(@NonNull HandlerWrapper clientThreadHandler,
                       @NonNull EventDao eventDao,
                       @NonNull Session.SessionHolder sessionHolder,
                       @NonNull ConsentUpdater consentUpdater) {
        this.clientThreadHandler = clientThreadHandler;
        this.eventDao = eventDao;
        this.sessionHolder = sessionHolder;
        this.eventUpdater = new EventUpdater(new SessionUpdater(sessionHolder), consentUpdater);
    }

    public void addListener(@NonNull Listener listener) {
        listeners.add(listener);
    }

    public void put(@NonNull String eventJson, @Nullable CountDownLatch latch) {
        clientThreadHandler.post(() -> {
            try {
                eventDao.insertBody(eventJson, 0);
            } catch (RuntimeException e) {
                Log.w("PULSE", "Could not store event", e);
                if (latch != null) {
                    latch.countDown();
                }
                return;
            }
            for (Listener listener : listeners) {
                listener.onEventStored(latch);
            }
        });
    }

    public void resetSession() {
        sessionHolder.reset();
    }

    /**
     * Prepares the events that are not ready yet and stores them as ready. Events whose body is
     * not a JSON object can never be sent and are deleted.
     *
     * @return the given events, all ready, without the deleted ones
     */
    @NonNull
    public List<Event> prepareEvents(@NonNull List<Event> events) {
        final List<Event> prepared = new ArrayList<>(events.size());
        final List<Event> updated = new ArrayList<>();
        for (Event event : events) {
            if (event.isReady) {
                prepared.add(event);
                continue;
            }
            final Event updatedEvent;
            try {
                updatedEvent = eventUpdater.updateEvent(event);
            } catch (RuntimeException e) {
                Log.w("PULSE", "Dropping malformed event", e);
                eventDao.delete(event);
                continue;
            }
            final Event readyEvent = new Event(updatedEvent.id, updatedEvent.body, updatedEvent.identity, true);
            updated.add(readyEvent);
            prepared.add(readyEvent);
        }
        if (!updated.isEmpty()) {
            eventDao.update(updated);
        }
        return prepared;
    }
}
