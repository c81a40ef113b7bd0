package se.synenia.media.reader.event.net

/** Why content could not be loaded: no network at all, or the server could not be reached. */
enum class NoInternetCause {
    NO_INTERNET,
    UNREACHABLE_SERVER,
}
