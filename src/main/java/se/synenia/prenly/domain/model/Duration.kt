package se.synenia.prenly.domain.model

/** A span back in time for historical issues, e.g. offset "1y" for one year ago. */
data class Duration(val offset: String)
