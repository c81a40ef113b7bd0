/*
 * Describes an article list on the start page, configured by ArticlesParams.
 */
package se.synenia.prenly.domain.model.startpage

data class StartPagePartArticles(
    private val _id: Int? = 0,
    val params: ArticlesParams? = null
) : StartPagePart {
    /**
     * Equal params give the same id; null params gives "0".
     */
    override val idString: String = (params.hashCode()).toString()
    val id: Int get() = _id ?: 0
    override val issueLimit: Int get() = super.issueLimit
    override val issues: List<String>? get() = super.issues
    /**
     * Requires non-null params.
     */
    override val titleIds: List<Int> get() = params!!.titles
}
