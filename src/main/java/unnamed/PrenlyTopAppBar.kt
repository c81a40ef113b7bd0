package unnamed

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A top app bar in the top bar colors of [LocalAppColors]; unset colors keep the Material defaults. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PrenlyTopAppBar(
    title: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    navigationIcon: @Composable () -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {},
) {
    val appColors = LocalAppColors.current
    TopAppBar(
        title = title,
        modifier = modifier,
        navigationIcon = navigationIcon,
        actions = actions,
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = appColors.topBarBackground,
            titleContentColor = appColors.onTopBar,
            navigationIconContentColor = appColors.onTopBar,
            actionIconContentColor = appColors.onTopBar,
        ),
    )
}

/** Hosts preview content in a Material theme on a surface. */
@Composable
fun MaterialPreviewHost(content: @Composable () -> Unit) {
    androidx.compose.material3.MaterialTheme {
        androidx.compose.material3.Surface(content = content)
    }
}
