package unnamed

/** Tells whether the app may post notifications. */
interface NotificationsPermissionProvider
