// Stand-in for the account SDK's User: the account user signed in through the stand-in's sign-in form, holding the one-time code entered there.
package com.oblera.account.webflows.user

import com.oblera.account.webflows.activities.AuthResultLiveData
import com.oblera.account.webflows.activities.NotAuthed
import com.oblera.account.webflows.util.Either

class User internal constructor(private val code: String) {

    /** Signs the user out: the sign-in state becomes "no logged-in user". */
    fun logout() = AuthResultLiveData.instance.update(Either.Left(NotAuthed.NoLoggedInUser))

    /**
     * Asks for a one-time code for the server client; the stand-in answers with the code given at
     * sign-in (the app's backend decides whether it is valid).
     */
    fun oneTimeCode(serverClientId: String, callback: (Either<Throwable, String>) -> Unit) {
        callback(Either.Right(code))
    }
}
