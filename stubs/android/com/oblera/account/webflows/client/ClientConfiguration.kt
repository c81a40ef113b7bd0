// Stand-in for the account SDK's ClientConfiguration: the account environment, client id and redirect URI of the app.
package com.oblera.account.webflows.client

class ClientConfiguration(
    val environment: Environment,
    val clientId: String,
    val redirectUri: String,
) {
    /** The account service environments. */
    enum class Environment {
        PRE,
        PRO,
    }
}
