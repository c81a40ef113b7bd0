package se.synenia.prenly.domain.model

/** Stored or received JSON could not be read. */
class JsonInputException(message: String? = null, cause: Throwable? = null) : RuntimeException(message, cause)
