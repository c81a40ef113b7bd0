package se.synenia.prenly.domain.model

/** One headline that advertises an article of an issue. */
data class Teaser(val articleId: Int, val headline: String?)
