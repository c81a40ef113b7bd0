/*
 * Holds the settings of a podcast start-page component (texts, channel ids, an episode limit of 30
 * by default and DualColor values for styled parts) and maps its raw sort order string to a
 * SortOrderType.
 */
package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.color.DualColor

data class PodcastStartPageComponentParams(
    val header: String? = null,
    val description: String? = null,
    val podcastChannelIds: List<Long> = emptyList(),
    val sortOrder: String? = null,
    val episodesLimit: Int = 30,
    val includeElements: List<String>? = null,
    val backgroundColor: DualColor = DualColor(),
    val headerTextColor: DualColor = DualColor(),
    val descriptionTextColor: DualColor = DualColor(),
    val playIconColor: DualColor = DualColor(),
    val queueIconColor: DualColor = DualColor(),
    val podcastEpisodeBackgroundColor: DualColor = DualColor(),
    val podcastImageBackgroundColor: DualColor = DualColor(),
    val labelTextColor: DualColor = DualColor(),
    val episodeNameTextColor: DualColor = DualColor(),
    val podcastsLinkTextColor: DualColor = DualColor(),
    val podcastsLinkText: String? = null,
) {
    /**
     * Computed on each read, so changing sortOrder through copy() changes the result; a null or
     * unmatched sortOrder falls back to PUBLISH_DATE_DESC.
     */
    val sortOrderType: SortOrderType
        get() = SortOrderType.entries.firstOrNull {
            // The comparison is exact and case-sensitive, and the first matching entry in
            // declaration order wins.
            it.value == sortOrder
        } ?: SortOrderType.PUBLISH_DATE_DESC
}
