package se.synenia.media.reader.launchflow

import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import se.synenia.media.reader.launchflow.steps.CacheAppConfigurationStep

/**
 * Builds the steps of the app's launch flow, new ones for each flow (the steps are Koin
 * factories). The start page itself is the launcher, so the flow only readies what it needs.
 */
class LaunchFlowFactory : KoinComponent {
    fun createSteps(): List<LaunchStep> = listOf(get<CacheAppConfigurationStep>(), get<se.synenia.media.reader.launchflow.steps.ShowCmpIntroStep>(), get<se.synenia.media.reader.launchflow.steps.ForceLoginStep>())
}
