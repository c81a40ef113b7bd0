package unnamed

/** Applies the app's language to the platform. */
interface LocaleHandler
