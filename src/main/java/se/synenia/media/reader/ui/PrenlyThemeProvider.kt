/*
 * Turns the configuration repository's reactive stream of ThemeConfig into Kotlin StateFlows of
 * app theme colors. Each color is converted with toThemeColor against a ColorResources default.
 * Both flows are shared in one scope that belongs to this class. Until the repository emits,
 * readers get the matching part of defaultThemeConfig. themeConfig and buttonColors each collect
 * the repository stream on their own, so two active subscribers mean two upstream subscriptions.
 */
package se.synenia.media.reader.ui

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.reactive.asFlow
import org.koin.core.annotation.Single
import se.synenia.prenly.domain.model.color.ThemeConfig
import unnamed.AppThemeConfig
import unnamed.ButtonThemeColors
import unnamed.ColorResources
import unnamed.ConfigurationRepository
import unnamed.PodcastThemeColors
import unnamed.TabBarThemeColors
import unnamed.ThemeProvider
import unnamed.TopBarThemeColors
import unnamed.defaultThemeConfig
import unnamed.toThemeColor
import kotlin.coroutines.CoroutineContext

@Single
class PrenlyThemeProvider(configurationRepository: ConfigurationRepository, coroutineContext: CoroutineContext = CoroutineScope(Dispatchers.Default).coroutineContext) : ThemeProvider {
    /**
     * Job(coroutineContext[Job]) makes a child of the given context's job, when there is one, so
     * cancelling that parent also stops both stateIn sharing coroutines. The name tags those
     * coroutines in debugging output.
     */
    private val coroutineScope = CoroutineScope(coroutineContext + Job(coroutineContext[Job]) + CoroutineName("ThemeProvider"))
    /**
     * asFlow converts the repository Publisher into a Flow. With SharingStarted.WhileSubscribed()
     * the upstream is collected only while the StateFlow has subscribers. The last mapped value
     * stays readable after they leave.
     */
    override val themeConfig = configurationRepository.data.asFlow().map { configuration: ThemeConfig ->
        AppThemeConfig(
            self = TopBarThemeColors(
                navigationBarBackgroundColor = configuration.topBarColors.backgroundColor.toThemeColor(ColorResources.navigationBarBackgroundDefault),
                navigationBarTextColor = configuration.topBarColors.textColor.toThemeColor(ColorResources.navigationBarTextDefault),
            ),
            _tab = TabBarThemeColors(
                tabbarBackgroundColor = configuration.tabBarColors.backgroundColor.toThemeColor(ColorResources.tabbarBackgroundDefault),
                tabbarNonselectedItemColor = configuration.tabBarColors.unselectedTextColor.toThemeColor(ColorResources.tabbarNonselectedItemTextDefault),
                tabbarSelectedItemColor = configuration.tabBarColors.selectedTextColor.toThemeColor(ColorResources.tabbarSelectedItemTextDefault),
            ),
            _podcast = PodcastThemeColors(
                premiumStripTextColor = configuration.podcastColors.premiumLabelColor.fallbackTo(configuration.buttonColors.textColor).toThemeColor(ColorResources.podcastPremiumText),
                premiumStripBackgroundColor = configuration.podcastColors.premiumLabelBackgroundColor.fallbackTo(configuration.buttonColors.backgroundColor).toThemeColor(ColorResources.podcastPremiumTextBackground),
            ),
            _button = ButtonThemeColors(
                backgroundColor = configuration.buttonColors.backgroundColor.toThemeColor(ColorResources.alertNormalButtonBackground),
                textColor = configuration.buttonColors.textColor.toThemeColor(ColorResources.alertNormalButtonText),
            )
        )
    }.stateIn(coroutineScope, SharingStarted.WhileSubscribed(), initialValue = defaultThemeConfig)
    /**
     * map runs on the reactive stream before asFlow, not on the Flow. The button mapping and its
     * defaults match the _button part of themeConfig, so both expose the same colors for the same
     * configuration.
     */
    override val buttonColors = configurationRepository.data.map { domainConfig: ThemeConfig ->
        ButtonThemeColors(
            backgroundColor = domainConfig.buttonColors.backgroundColor.toThemeColor(ColorResources.alertNormalButtonBackground),
            textColor = domainConfig.buttonColors.textColor.toThemeColor(ColorResources.alertNormalButtonText),
        )
    }.asFlow().stateIn(coroutineScope, SharingStarted.WhileSubscribed(), initialValue = defaultThemeConfig._button)

}
