package se.synenia.media.reader.net.authorization

import se.synenia.media.reader.SpidAuthority
import se.synenia.prenly.domain.model.Auth
import se.synenia.prenly.domain.model.Spid

/** Builds the authority that signs users in with the app's configured auth module. */
class AuthorityFactory {

    /** The authority for [auth], or null when the module is off or has no supported flow. */
    fun createAuthority(auth: Auth?): BaseAuthority? = when {
        auth == null || !auth.enabled -> null
        auth is Spid && auth.config != null -> SpidAuthority(auth)
        else -> null
    }
}
