package unnamed

/** Gives access to the signed-in user's manager; the repository ends sessions through it. */
interface UserManagerProvider : SessionManager
