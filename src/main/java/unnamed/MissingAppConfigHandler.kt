package unnamed

/** Handles the app running without any app configuration, which it cannot do. */
interface MissingAppConfigHandler {
    fun handleMissingAppConfig()
}
