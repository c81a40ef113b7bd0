package unnamed

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import org.koin.compose.koinInject

/** App-wide colors that screens can override for their content; Unspecified means not set. */
data class AppColors(
    val background: Color = Color.Unspecified,
    val onBackground: Color = Color.Unspecified,
    val topBarBackground: Color = Color.Unspecified,
    val onTopBar: Color = Color.Unspecified,
)

val LocalAppColors = staticCompositionLocalOf { AppColors() }

/** Reader colors taken from the theme: the configured button color, or null when none is set. */
data class ReaderColors(val themeColor: Color? = null)

/** Configured alert button colors, each null when the theme sets none. */
data class ReaderThemeColors(
    val alertNormalButtonBackground: Color? = null,
    val alertNormalButtonText: Color? = null,
)

private val LocalReaderColors = staticCompositionLocalOf { ReaderColors() }
private val LocalReaderThemeColors = staticCompositionLocalOf { ReaderThemeColors() }

@Composable
fun readerColors(): ReaderColors = LocalReaderColors.current

@Composable
fun readerThemeColors(): ReaderThemeColors = LocalReaderThemeColors.current

/**
 * Provides the colors of the current theme configuration to [content]. Previews use the default
 * theme, which has no configured colors.
 */
@Composable
fun ReaderTheme(content: @Composable () -> Unit) {
    val themeConfig = if (LocalInspectionMode.current) {
        defaultThemeConfig
    } else {
        koinInject<ThemeProvider>().themeConfig.collectAsState().value
    }
    val context = LocalContext.current
    val configuration = LocalConfiguration.current
    val appColors = LocalAppColors.current
    val button = themeConfig._button
    val topBar = themeConfig.self
    val readerColors = remember(button, configuration) {
        ReaderColors(themeColor = button.backgroundColor.configuredColor(context))
    }
    val readerThemeColors = remember(button, configuration) {
        ReaderThemeColors(
            alertNormalButtonBackground = button.backgroundColor.configuredColor(context),
            alertNormalButtonText = button.textColor.configuredColor(context),
        )
    }
    val themedAppColors = remember(appColors, topBar, configuration) {
        appColors.copy(
            topBarBackground = topBar.navigationBarBackgroundColor.resolve(context),
            onTopBar = topBar.navigationBarTextColor.resolve(context),
        )
    }
    CompositionLocalProvider(
        LocalReaderColors provides readerColors,
        LocalReaderThemeColors provides readerThemeColors,
        LocalAppColors provides themedAppColors,
    ) {
        MaterialTheme(content = content)
    }
}
