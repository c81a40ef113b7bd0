/*
 * Player listener whose callbacks are empty defaults, so implementers override only the events
 * they need.
 */
package unnamed;

public interface PlayerEventListener extends ListenerBase {
	default void onStateChanged(PlayerStateInfo state) {
	}

	default void onPositionChanged(long j) {
	}
}
