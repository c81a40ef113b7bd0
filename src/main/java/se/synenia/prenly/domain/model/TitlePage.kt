package se.synenia.prenly.domain.model

/** Whether the app shows a page per title. */
data class TitlePage(val enabled: Boolean)
