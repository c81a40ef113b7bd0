/*
 * Describes one article shown on the start page, tied to a title and an issue.
 */
package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.ArticleAudioInfo
import se.synenia.prenly.domain.model.Media

data class StartPageArticle(
    val id: Long,
    val titleId: Int,
    val issueId: String,
    val headline: String,
    val excerpt: String,
    val pageNumber: Int?,
    val sectionName: String?,
    val thumbnail: Media?,
    val audio: ArticleAudioInfo?,
) {
    /**
     * Set once at construction, from the audio field.
     */
    val hasAudio = audio != null
}
