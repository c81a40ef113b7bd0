package unnamed

/** Asks the user for a runtime permission. */
interface PermissionContract
