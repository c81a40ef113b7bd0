/*
 * Lists the player's statuses, each with an active flag; Error, Playing, Loading and Paused pass
 * true, while Closed and Stopped go through the default-argument constructor. getEntries returns a
 * list built once from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.NotNull;

public enum PlaybackStatus {
    /**
     * Mask 1 has bit 0 set, so active takes its default, false, whatever the first argument is.
     */
    Closed(false, 1, null),
    Stopped(false, 1, null),
    Error(true),
    Playing(true),
    Loading(true),
    Paused(true);

    private static final EnumEntries<PlaybackStatus> $ENTRIES = EnumEntriesKt.enumEntries(values());
    private final boolean active;

    // Default-argument bridge: bit 0 of mask selects the default value for active.
    PlaybackStatus(boolean active, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? false : active);
    }

    public final boolean getActive() {
        return this.active;
    }

    private PlaybackStatus(boolean active) {
        this.active = active;
    }

    @NotNull
    public static EnumEntries<PlaybackStatus> getEntries() {
        return $ENTRIES;
    }
}
