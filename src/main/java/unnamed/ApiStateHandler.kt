package unnamed

/** Reacts to the state of the app's API session: a deprecated app version, a rejected purchase. */
interface ApiStateHandler : SessionHandler, PurchaseListener
