package se.synenia.media.reader.thread;

/** The app's process-wide event bus: greenrobot's bus, reached through {@link #getDefault()}. */
public class EventBus extends de.greenrobot.event.EventBus {
    private static final EventBus DEFAULT = new EventBus();

    public static EventBus getDefault() {
        return DEFAULT;
    }
}
