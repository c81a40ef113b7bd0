package unnamed

/** Gives the host that issue media (images, page renderings) are loaded from. */
interface MediaHostHandler {
    /** The current configuration's media host, or null before any configuration is known. */
    val mediaHost: String?
}
