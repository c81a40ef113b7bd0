/*
 * Immutable display data for one podcast channel, where equality compares all eight fields,
 * including both cover color lists.
 */
package se.synenia.media.reader.screens.podcastbrowserpage

data class PodcastChannelItem(
    val slug: String,
    val title: String,
    val publication: String,
    val description: String,
    val showPremiumLabel: Boolean,
    val imageUrl: String,
    val lightCoverColors: List<String>,
    val darkCoverColors: List<String>
)
