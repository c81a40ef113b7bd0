// Stand-in for the account SDK's AuthorizationManagementActivity: no web sign-in is possible here, so each attempt ends as cancelled.
package com.oblera.account.webflows.activities

import android.app.Activity
import android.os.Bundle
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.util.Either

class AuthorizationManagementActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AuthResultLiveData.get().update(Either.Left(NotAuthed.CancelledByUser))
        finish()
    }

    companion object {
        @Volatile
        internal var client: Client? = null

        /** Registers the client whose sign-in attempts this activity handles. */
        @JvmStatic
        fun setup(client: Client) {
            this.client = client
        }
    }
}
