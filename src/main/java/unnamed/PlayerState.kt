package unnamed

/** The audio player's state as published by PlayerStateHolder.playerState. */
typealias PlayerState = PlayerStateUpdate
