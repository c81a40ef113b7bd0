package se.synenia.prenly.domain.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient
import org.joda.time.LocalDate

/**
 * One issue of a title: its sections, the articles it lists, and its replica spreads. The loaded
 * articles (putArticles) and the templates (setTemplateInfoList) are attached afterwards, and
 * createPages then lays out the reader pages.
 */
@Serializable
data class Issue(
    @SerialName("title_id") val titleId: Int = 0,
    val id: String? = null,
    val slug: String? = null,
    val name: String? = null,
    @SerialName("publication_date")
    @Serializable(with = LocalDateSerializer::class)
    val publicationDate: LocalDate? = null,
    @SerialName("last_modified") val lastModified: String? = null,
    @SerialName("relative_path") val relativePath: String? = null,
    @SerialName("default_view") val defaultView: ReadingMode? = null,
    @SerialName("sharing_enabled") private val sharingEnabled: Boolean = false,
    val sections: List<Section> = emptyList(),
    @SerialName("articles") val articleInfos: List<ArticleInfo> = emptyList(),
    @SerialName("replica_spreads") val replicaSpreads: List<ReplicaSpread> = emptyList(),
    val thumbnail: Media? = null,
) : java.io.Serializable {

    @Transient
    private var articles: Map<Int, Article> = emptyMap()

    @Transient
    var templateInfoList: List<TemplateInfo> = emptyList()

    @Transient
    private var pages: List<PageInfo> = emptyList()

    val identifier: IssueIdentifier
        get() = IssueIdentifier(titleId, id)

    val issueId: String?
        get() = id

    fun isShareable(): Boolean = sharingEnabled

    fun hasReplica(): Boolean = replicaSpreads.any { it.pages.isNotEmpty() }

    /** Attaches the loaded articles; a later call replaces articles with the same id. */
    fun putArticles(loaded: Collection<Article>?) {
        if (loaded == null) return
        articles = articles + loaded.associateBy { it.id }
    }

    fun getArticle(articleId: Int): Article? = articles[articleId]

    fun getArticleInfo(articleId: Int): ArticleInfo? = articleInfos.firstOrNull { it.id == articleId }

    /**
     * Lays out the reader pages section by section: an opening page for each section, then a page
     * for every loaded article of the section in the order the section lists them.
     */
    fun createPages() {
        val created = ArrayList<PageInfo>()
        for (section in sections) {
            created.add(PageInfo(Page(this, section, null), created.size))
            for (articleId in section.articleIds) {
                val article = articles[articleId] ?: continue
                created.add(PageInfo(Page(this, section, article), created.size))
            }
        }
        pages = created
    }

    /** The pages from createPages; without sections the section opening pages are left out and positions count only articles. */
    fun getPages(includeSections: Boolean): List<PageInfo> =
        if (includeSections) {
            pages
        } else {
            pages.filter { it.page.isArticle }.mapIndexed { index, info -> PageInfo(info.page, index) }
        }

    fun getPageByPosition(position: Int): Page? = pages.getOrNull(position)?.page

    /** The pages showing the article with [articleId], first page first. */
    fun getArticlePages(articleId: Int): List<PageInfo> = pages.filter { it.page.article?.id == articleId }

    fun getSection(sectionIndex: Int): Section? = sections.getOrNull(sectionIndex)

    fun getSectionFirstPageInfo(section: Section): PageInfo? = pages.firstOrNull { it.page.section.id == section.id }

    fun getReplicaSpreadByPage(page: ReplicaPage): ReplicaSpread? =
        replicaSpreads.firstOrNull { spread -> spread.pages.any { it.pageNumber == page.pageNumber } }

    fun getReplicaSpreadByPageNumber(pageNumber: Int): ReplicaSpread? =
        replicaSpreads.firstOrNull { spread -> spread.pages.any { it.pageNumber == pageNumber } }

    /** The numbers of the replica pages with a box for the article, in ascending order. */
    fun getReplicaPageNumbersByArticleId(articleId: Int): List<Int> =
        replicaSpreads.asSequence()
            .flatMap { it.pages.asSequence() }
            .filter { page -> page.boxes.any { it.articleId == articleId } }
            .map { it.pageNumber }
            .distinct()
            .sorted()
            .toList()
}
