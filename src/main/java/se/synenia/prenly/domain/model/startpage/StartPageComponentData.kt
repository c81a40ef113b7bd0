package se.synenia.prenly.domain.model.startpage

/** What one start page component needs fetched: the issues of these titles, at most [limit] each, or the named issues. */
data class StartPageComponentData(
    val titles: List<Int>,
    val limit: Int,
    val issueIds: List<String>? = null,
)
