package se.synenia.media.reader.utils

/** A UI event that is meant to be acted on once, even when LiveData redelivers it. */
open class UiOneTimeEvent<out T>(private val content: T) {
    var hasBeenHandled = false
        private set

    /** Returns the content the first time and null on every later call. */
    fun getContentIfNotHandled(): T? =
        if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    fun peekContent(): T = content
}
