package unnamed

/** One version of the app configuration, and whether it was just fetched (true) or read from disk. */
class ConfigurationEdition(
    val configuration: Configuration,
    val fetchedOnline: Boolean,
) {
    /** The configuration itself. */
    class Configuration(val json: AppConfig)
}
