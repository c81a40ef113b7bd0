package se.synenia.prenly.domain.model

/** Where an article's read-aloud audio is streamed from. */
data class ArticleAudio(
    val audioUrl: String,
    val duration: Int = 0,
    val fileSize: Long = 0L,
)
