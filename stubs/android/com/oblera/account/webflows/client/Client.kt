// Stand-in for the account SDK's Client: builds the intent that starts a sign-in.
package com.oblera.account.webflows.client

import android.content.Context
import android.content.Intent
import com.oblera.account.webflows.activities.AuthorizationManagementActivity
import okhttp3.OkHttpClient

class Client(
    context: Context,
    val configuration: ClientConfiguration,
    @Suppress("unused") private val httpClient: OkHttpClient,
) {

    fun getAuthenticationIntent(context: Context): Intent =
        Intent(context, AuthorizationManagementActivity::class.java)
}
