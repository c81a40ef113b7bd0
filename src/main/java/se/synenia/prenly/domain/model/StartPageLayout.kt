package se.synenia.prenly.domain.model

import se.synenia.prenly.domain.model.startpage.StartPagePart

/** The start page's parts in display order. */
data class StartPageLayout(
    val type: String? = null,
    val parts: List<StartPagePart> = emptyList(),
) {
    /** Every title any part shows, each once. */
    val titleIds: List<Int>
        get() = parts.flatMap { it.titleIds }.distinct()

    companion object
}
