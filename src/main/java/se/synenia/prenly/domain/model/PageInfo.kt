package se.synenia.prenly.domain.model

/** A reader page together with its position in the reader. */
class PageInfo(
    @JvmField val page: Page,
    @JvmField val position: Int,
)
