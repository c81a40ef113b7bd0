package unnamed

/** The user's stored app settings. */
interface SettingsStore
