package unnamed

/** Told when the backend reports that this app version is no longer supported. */
interface SessionHandler {
    fun onAppVersionDeprecated()
}
