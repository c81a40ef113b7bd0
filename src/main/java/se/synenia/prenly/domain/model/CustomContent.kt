package se.synenia.prenly.domain.model

/** A text the backend sets for the app, such as a link or an HTML snippet. */
data class CustomContent(
    val type: Type,
    val value: String,
) {
    enum class Type { URL, TEXT, HTML_TEXT }
}
