/*
 * Holds one podcast's display data, including premium flags and separate light and dark cover
 * color lists.
 */
package se.synenia.prenly.domain.model

data class Podcast(
    val id: Long,
    val title: String,
    val slug: String,
    val description: String,
    val author: String,
    val isPremium: Boolean,
    val showPremiumLabel: Boolean,
    val category: String,
    val coverImageUrl: String,
    val lightCoverColors: List<String>,
    val darkCoverColors: List<String>
)
