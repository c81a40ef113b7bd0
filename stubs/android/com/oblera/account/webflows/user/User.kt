// Stand-in for the account SDK's User: a signed-in account user; the stand-in never signs one in.
package com.oblera.account.webflows.user

import com.oblera.account.webflows.util.Either

class User internal constructor() {

    /** Signs the user out. */
    fun logout() = Unit

    /** Asks for a one-time code for the server client; the stand-in has no session to ask with. */
    fun oneTimeCode(serverClientId: String, callback: (Either<Throwable, String>) -> Unit) {
        callback(Either.Left(IllegalStateException("No account session for $serverClientId")))
    }
}
