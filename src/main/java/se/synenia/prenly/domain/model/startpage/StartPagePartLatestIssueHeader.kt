/*
 * Start-page header part built from latest-issue params, either given directly or parsed from a
 * raw map.
 */
package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.LatestIssueParams

internal data class StartPagePartLatestIssueHeader(
    val params: LatestIssueParams? = null,
) : StartPagePart {
    constructor(params: Map<String, Any>?) : this(LatestIssueParams.fromMap(params))

    /**
     * Null params give id "0", and equal params share an id.
     */
    override val idString = (params?.hashCode() ?: 0).toString()

    override val titleIds: List<Int>
        get() = params?.titles ?: listOf()

    companion object Companion {
        const val COMPONENT_NAME = "issue-header"
    }
}
