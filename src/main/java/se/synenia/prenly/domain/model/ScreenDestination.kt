package se.synenia.prenly.domain.model

/** A screen of the app that a link or a tab can lead to. */
enum class ScreenDestination {
    START,
    ARCHIVE,
    MY_CONTENT,
    TITLE_PAGE,
    PODCASTS,
    SETTINGS,
    LOGIN,
}
