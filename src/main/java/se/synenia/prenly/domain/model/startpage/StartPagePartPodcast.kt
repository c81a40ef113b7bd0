/*
 * Podcast start-page part; its id string hashes the params and ignores the id field.
 */
package se.synenia.prenly.domain.model.startpage

internal data class StartPagePartPodcast(val id: Int = 0, val params: PodcastStartPageComponentParams? = null) : StartPagePart {
    override val idString = (params?.hashCode() ?: 0).toString()
}
