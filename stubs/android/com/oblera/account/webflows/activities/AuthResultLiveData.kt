// Stand-in for the account SDK's AuthResultLiveData: the sign-in state; this stand-in never keeps a signed-in user.
package com.oblera.account.webflows.activities

import androidx.lifecycle.LiveData
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either

class AuthResultLiveData private constructor() : LiveData<Either<NotAuthed, User>>() {

    internal fun update(result: Either<NotAuthed, User>) {
        value = result
    }

    companion object {
        private val instance by lazy { AuthResultLiveData() }

        /** The sign-in state, refreshed from the stored session: with none stored, no user is signed in. */
        @JvmStatic
        fun get(): AuthResultLiveData {
            if (instance.value !is Either.Right) {
                instance.update(Either.Left(NotAuthed.NoLoggedInUser))
            }
            return instance
        }
    }
}
