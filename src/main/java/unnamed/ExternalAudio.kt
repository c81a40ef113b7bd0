package unnamed

/** What analytics reports about audio played from outside Prenly's issues. */
data class ExternalAudio(
    val id: String,
    val title: String,
    val durationMillis: Long,
)
