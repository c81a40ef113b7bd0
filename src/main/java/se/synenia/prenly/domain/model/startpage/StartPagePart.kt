package se.synenia.prenly.domain.model.startpage

import unnamed.Logger

interface StartPagePart {
    val issueLimit: Int get() {return 1}
    val issues: List<String>? get() {return emptyList()}
    val titleIds: List<Int> get() = emptyList()
    val idString: String

    companion object {
        /**
         * Only these three names build a part; null or any other name calls Logger.warn() and returns
         * null.
         */
        fun titleGroupChildPartFromName(name: String?, params: Map<String, Any>?): StartPagePart? {
            return when (name) {
                "carousel" -> StartPagePartCarousel(params)
                "single-issue" -> StartPagePartSingleIssue(params)
                "issue-header" -> StartPagePartLatestIssueHeader(params)
                else -> {
                    Logger.warn()
                    null
                }
            }
        }
    }
}
