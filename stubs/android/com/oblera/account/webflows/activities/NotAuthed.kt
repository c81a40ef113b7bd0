// Stand-in for the account SDK's NotAuthed: why no user is signed in.
package com.oblera.account.webflows.activities

sealed class NotAuthed {
    object NoLoggedInUser : NotAuthed()
    object AuthInProgress : NotAuthed()
    object CancelledByUser : NotAuthed()
    data class LoginFailed(val error: Throwable?) : NotAuthed()
}
