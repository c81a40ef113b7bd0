/*
 * Opens each custom consent action's id as a URL in a browser tab, with a client id and fixed utm
 * source and medium parameters appended. It also registers the CCPA and GDPR campaigns, tagging
 * both with a logged-in targeting parameter when the user is signed in. The client id is read once
 * from the app variant config when the singleton is created.
 */
package se.synenia.media.reader.consentmanagement.action

import android.app.Application
import android.content.Intent
import android.net.Uri

import com.lorrefen.cmplibrary.creation.SpConfigDataBuilder
import com.lorrefen.cmplibrary.data.network.util.CampaignType
import com.lorrefen.cmplibrary.model.ConsentAction

import org.koin.core.annotation.Singleton

import se.synenia.prenly.domain.account.service.UserDataProvider

import unnamed.AppVariantConfig
import unnamed.LoggerHolder
import unnamed.TabIntentBuilder

@Singleton
class ObleraActionHandler(
    private val application: Application,
    private val userDataProvider: UserDataProvider,
    appVariantConfig: AppVariantConfig,
): CustomActionHandler {
    /**
     * Takes the text after the last dot of the redirect URI, so a.b.xyz gives xyz. A missing URI,
     * or one with no dot, throws when Koin first creates this singleton.
     */
    private val publicClientId: String = appVariantConfig.obleraAccountSDKRedirectURI
        ?.substringAfterLast('.', "")
        ?.takeIf { it.isNotEmpty() }
        ?: throw IllegalStateException("OAuth public client id not found in app variant config")

    override fun handleAction(consentAction: ConsentAction) {
        // Strips surrounding single quotes, so 'abc' becomes abc. A null id ends the call without
        // opening anything.
        val url = consentAction.customActionId?.trim('\'') ?: return

        try {
            val builder = TabIntentBuilder().build()
            // launchUrl is given the Application context rather than an Activity, and Android
            // needs this flag to start an activity from such a context.
            builder.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            builder.launchUrl(
                application,
                Uri.parse(url).buildUpon()
                    .appendQueryParameter(PSI_CLIENT_ID_QUERY_KEY, publicClientId)
                    .appendQueryParameter(PSI_SOURCE_QUERY_KEY, PSI_SOURCE_QUERY_VALUE)
                    .appendQueryParameter(PSI_MEDIUM_QUERY_KEY, PSI_MEDIUM_QUERY_VALUE)
                    .build()
            )
        } catch (exception: Exception) {
            // Any failure while parsing or launching is logged with the unstripped id and
            // swallowed, so the consent flow carries on.
            LoggerHolder.logger.log("Failed to handle action: ${consentAction.customActionId}")
        }
    }

    override fun setupConfiguration(configBuilder: SpConfigDataBuilder) {
        // The login state is read each time configuration is built, so the targeting value matches
        // the user at that moment.
        if (userDataProvider.isLoggedIn) {
            configBuilder.apply {
                +(CampaignType.CCPA to listOf(TARGETING_PARAM_LOGGED_IN to "true"))
                +(CampaignType.GDPR to listOf(TARGETING_PARAM_LOGGED_IN to "true"))
            }
        } else {
            configBuilder.apply {
                +CampaignType.CCPA
                +CampaignType.GDPR
            }
        }
    }

    companion object {
        const val TARGETING_PARAM_LOGGED_IN = "loggedin"
        const val PSI_SOURCE_QUERY_KEY = "utm_source"
        const val PSI_SOURCE_QUERY_VALUE = "cmp"
        const val PSI_MEDIUM_QUERY_KEY = "utm_medium"
        const val PSI_MEDIUM_QUERY_VALUE = "psi"
        const val PSI_CLIENT_ID_QUERY_KEY = "client_id"
    }
}
