/*
 * Holds settings for a start-page articles block: texts, title ids, an issue id, audio flags and
 * colors. Private nullable fields store what was given, and public getters turn absence into an
 * empty list or false.
 */
package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.color.DualColor

data class ArticlesParams(
    val header: String? = null,
    val description: String? = null,

    private val _titles: List<Int>? = null,

    val issueId: String? = null,

    private val _showAudioPlayAll: Boolean? = null,

    private val _showAudioPlayAndQueue: Boolean? = null,

    val backgroundColor: DualColor = DualColor(),
    val articleBackgroundColor: DualColor = DualColor(),
    val articleImageBackgroundColor: DualColor = DualColor(),
    val headerTextColor: DualColor = DualColor(),
    val descriptionTextColor: DualColor = DualColor(),
    val articleLabelTextColor: DualColor = DualColor(),
    val articleHeadingTextColor: DualColor = DualColor(),
    val articleExcerptTextColor: DualColor = DualColor(),
    val playAllButtonTextColor: DualColor = DualColor(),
    val playIconColor: DualColor = DualColor(),
    val queueIconColor: DualColor = DualColor(),
) {
    /**
     * A null title list reads as empty.
     */
    val titles: List<Int> get() = _titles ?: emptyList()

    /**
     * Only an explicit true enables this, so null reads as false; the queue flag below follows the
     * same rule.
     */
    val showAudioPlayAll: Boolean get() = _showAudioPlayAll == true

    val showAudioPlayAndQueue: Boolean get() = _showAudioPlayAndQueue == true
}
