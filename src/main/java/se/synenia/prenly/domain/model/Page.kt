package se.synenia.prenly.domain.model

/** A page of the article reader: an article, or the opening page of a section when there is no article. */
class Page(
    val issue: Issue,
    val section: Section,
    val article: Article?,
) {
    val isArticle: Boolean
        get() = article != null

    /** The article's id on an article page, the section's id on a section's opening page. */
    val id: Int
        get() = article?.id ?: section.id

    override fun toString(): String = "Page(section=${section.id}, article=${article?.id})"
}
