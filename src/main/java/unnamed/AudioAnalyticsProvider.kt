package unnamed

/** Reports when audio playback starts and stops. Positions are in whole seconds. */
interface AudioAnalyticsProvider {
    fun logAudioStart(audioItem: AudioItem?, positionSeconds: Int, durationMillis: Long)

    fun logAudioStop(audioItem: AudioItem?, positionSeconds: Int, durationMillis: Long, playedSeconds: Int)
}
