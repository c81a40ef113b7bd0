/*
 * Sets out the two hooks a consent flow calls on its handler: one adds campaigns to the
 * Sourcepoint config builder, and one reacts to custom consent actions. The companion fetches the
 * singleton that matches each ConfigActionHandler value from Koin.
 */
package se.synenia.media.reader.consentmanagement.action

import com.lorrefen.cmplibrary.creation.SpConfigDataBuilder
import com.lorrefen.cmplibrary.model.ConsentAction

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

import unnamed.ConfigActionHandler

interface CustomActionHandler {
    fun handleAction(consentAction: ConsentAction)
    fun setupConfiguration(configBuilder: SpConfigDataBuilder)

    companion object : KoinComponent {
        fun getByConfig(configActionHandler: ConfigActionHandler): CustomActionHandler {
            // The when has no else branch, so every new ConfigActionHandler case needs a branch
            // here or this stops compiling.
            return when (configActionHandler) {
                ConfigActionHandler.OBLERA -> get<ObleraActionHandler>()
                ConfigActionHandler.NONE -> get<DefaultActionHandler>()
            }
        }
    }
}
