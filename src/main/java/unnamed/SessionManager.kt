package unnamed

/** Ends the user's session on this device when the backend no longer accepts it. */
interface SessionManager {
    fun logoutLocally()
}
