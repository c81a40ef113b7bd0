/*
 * Holds one issue's id, name, publication date and articles for a start-page articles component.
 */
package se.synenia.prenly.domain.model.startpage

import org.joda.time.LocalDate

data class ArticlesComponentData(
    val titleId: Int,
    val issueId: String,
    val issueName: String,
    val publicationDate: LocalDate,
    val articles: List<StartPageArticle>,
)
