package se.synenia.prenly.domain.model.startpage

/** Limits a carousel's issues, e.g. to [amount] issues per [interval] ("day", "week", "month"). */
data class IssueFilter(val interval: String?, val amount: Int)
