/*
 * Start-page part for a single issue, with a limit of 1 and at most the configured issue id.
 */
package se.synenia.prenly.domain.model.startpage

data class StartPagePartSingleIssue(
    val params: SingleIssueStartPageComponentParams? = null
) : StartPagePart {
    constructor(params: Map<String, Any>?) : this(SingleIssueStartPageComponentParams.fromMap(params))

    override val idString = (params?.hashCode() ?: 0).toString()

    override val issueLimit: Int
        get() = 1

    /**
     * Null when no issue id is set, otherwise a one-element list.
     */
    override val issues: List<String>?
        get() = params?.issueId?.let { listOf(it) }

    override val titleIds: List<Int>
        get() = params?.titles ?: emptyList()

    companion object {
        const val COMPONENT_NAME = "single-issue"
    }
}
