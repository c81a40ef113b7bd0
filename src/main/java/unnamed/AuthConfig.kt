package unnamed

/** The login settings the app is built with. */
interface AuthConfig
