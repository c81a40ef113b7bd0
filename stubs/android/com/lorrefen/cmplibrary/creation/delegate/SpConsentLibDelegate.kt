// Stand-in for the vendor CMP SDK (com.lorrefen.cmplibrary): builds an SpConsentLib lazily. It has no message
// UI: a message or privacy manager request answers with the consents the SDK keeps (see SpUtils).
package com.lorrefen.cmplibrary.creation.delegate

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.lorrefen.cmplibrary.SpClient
import com.lorrefen.cmplibrary.SpConsentLib
import com.lorrefen.cmplibrary.data.network.util.CampaignType
import com.lorrefen.cmplibrary.model.PMTab
import com.lorrefen.cmplibrary.model.exposed.SpConfig
import com.lorrefen.cmplibrary.util.SpUtils

/** What an SpConsentLib needs: the client callbacks, the config and the Activity it shows in. */
class SpConsentLibBuilder {
    var spClient: SpClient? = null
    var spConfig: SpConfig? = null
    var activity: Activity? = null
    var dismissMessageOnBackPress: Boolean = true

    fun build(): SpConsentLib = StandInSpConsentLib(
        activity = requireNotNull(activity) { "activity missing" }.also(SpUtils::useContext),
        spConfig = requireNotNull(spConfig) { "spConfig missing" },
        spClient = requireNotNull(spClient) { "spClient missing" },
    )
}

/** An SpConsentLib built from [block] on first read. */
fun spConsentLibLazy(block: SpConsentLibBuilder.() -> Unit): Lazy<SpConsentLib> =
    lazy { SpConsentLibBuilder().apply(block).build() }

private class StandInSpConsentLib(
    private val activity: Activity,
    private val spConfig: SpConfig,
    private val spClient: SpClient,
) : SpConsentLib {
    private val handler = Handler(Looper.getMainLooper())

    @Volatile
    private var disposed = false

    override fun loadMessage() = deliverKeptConsents()

    override fun loadPrivacyManager(pmId: String, pmTab: PMTab, campaignType: CampaignType) = deliverKeptConsents()

    /** With no message to show, the flow ends at once with the consents already kept. */
    private fun deliverKeptConsents() {
        handler.post {
            if (disposed) return@post
            val consents = SpUtils.userConsents(activity)
            spClient.onConsentReady(consents)
            spClient.onSpFinished(consents)
        }
    }

    override fun showView(view: View) {
        if (disposed || view.parent != null) return
        activity.findViewById<ViewGroup>(android.R.id.content)?.addView(view)
    }

    override fun removeView(view: View) {
        (view.parent as? ViewGroup)?.removeView(view)
    }

    override fun dispose() {
        disposed = true
        handler.removeCallbacksAndMessages(null)
    }
}
