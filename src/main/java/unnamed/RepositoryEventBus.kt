package unnamed

import se.synenia.media.reader.thread.EventBus

/** Where the repository posts its events (session changes, access denied ...) for the app to hear. */
interface RepositoryEventBus {
    fun post(event: Any)

    /** Posts onto the app's [EventBus]. */
    object Default : RepositoryEventBus {
        override fun post(event: Any) {
            EventBus.getDefault().post(event)
        }
    }
}
