// Stand-in for the account SDK's AuthorizationManagementActivity: a plain sign-in form in place of the web flow. Signing in with a one-time code
// signs the user in with that code (the app's backend then accepts or rejects it); an empty code fails; Cancel or back cancels.
package com.oblera.account.webflows.activities

import android.app.Activity
import android.os.Bundle
import android.text.InputType
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.oblera.account.webflows.client.Client
import com.oblera.account.webflows.user.User
import com.oblera.account.webflows.util.Either

class AuthorizationManagementActivity : Activity() {

    private var answered = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (client == null) {
            answer(Either.Left(NotAuthed.LoginFailed(IllegalStateException("No client set up"))))
            return
        }
        val padding = (24 * resources.displayMetrics.density).toInt()
        val code = EditText(this).apply {
            id = CODE_FIELD_ID
            hint = "One-time code"
            inputType = InputType.TYPE_CLASS_TEXT
        }
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(TextView(this@AuthorizationManagementActivity).apply { text = "Sign in" })
            addView(code)
            addView(Button(this@AuthorizationManagementActivity).apply {
                id = SIGN_IN_BUTTON_ID
                text = "Sign in"
                setOnClickListener { signIn(code.text.toString().trim()) }
            })
            addView(Button(this@AuthorizationManagementActivity).apply {
                text = "Cancel"
                setOnClickListener { answer(Either.Left(NotAuthed.CancelledByUser)) }
            })
        })
    }

    private fun signIn(code: String) {
        answer(if (code.isEmpty()) Either.Left(NotAuthed.LoginFailed(IllegalArgumentException("No code"))) else Either.Right(User(code)))
    }

    @Deprecated("Going back cancels the sign-in.")
    override fun onBackPressed() {
        answer(Either.Left(NotAuthed.CancelledByUser))
    }

    private fun answer(result: Either<NotAuthed, User>) {
        if (answered) return
        answered = true
        AuthResultLiveData.instance.update(result)
        finish()
    }

    companion object {
        /** Ids of the code field and the sign-in button. */
        const val CODE_FIELD_ID = 0x0b1e0001
        const val SIGN_IN_BUTTON_ID = 0x0b1e0002

        @Volatile
        internal var client: Client? = null

        /** Registers the client whose sign-in attempts this activity handles. */
        @JvmStatic
        fun setup(client: Client) {
            this.client = client
        }
    }
}
