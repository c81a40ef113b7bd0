// Stand-in for the account SDK's AuthResultLiveData: the sign-in state; a signed-in user is kept for as long as the process lives.
package com.oblera.account.webflows.activities

import android.os.Looper
import androidx.lifecycle.LiveData
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either

class AuthResultLiveData private constructor() : LiveData<Either<NotAuthed, User>>() {

    /** The signed-in user, kept at once even when the published state reaches observers later. */
    @Volatile
    private var session: User? = null

    /** Publishes [result]; from a background thread it is handed to the main thread. */
    internal fun update(result: Either<NotAuthed, User>) {
        session = (result as? Either.Right)?.value
        if (Looper.myLooper() == Looper.getMainLooper()) value = result else postValue(result)
    }

    companion object {
        /** The one sign-in state of the process. */
        internal val instance by lazy { AuthResultLiveData() }

        /** The sign-in state, refreshed from the kept session: with no signed-in user, no user is signed in. */
        @JvmStatic
        fun get(): AuthResultLiveData {
            if (instance.session == null) {
                instance.update(Either.Left(NotAuthed.NoLoggedInUser))
            }
            return instance
        }
    }
}
