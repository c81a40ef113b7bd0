/*
 * Handler used for the NONE setting: it registers only the GDPR campaign, with no targeting
 * parameters, and ignores every custom action.
 */
package se.synenia.media.reader.consentmanagement.action

import com.lorrefen.cmplibrary.creation.SpConfigDataBuilder
import com.lorrefen.cmplibrary.data.network.util.CampaignType
import com.lorrefen.cmplibrary.model.ConsentAction

import org.koin.core.annotation.Singleton

@Singleton
class DefaultActionHandler : CustomActionHandler {
    /**
     * Intentionally does nothing, so custom actions have no effect under this handler.
     */
    override fun handleAction(consentAction: ConsentAction) {}

    override fun setupConfiguration(configBuilder: SpConfigDataBuilder) {
        configBuilder.apply {
            +CampaignType.GDPR
        }
    }
}
