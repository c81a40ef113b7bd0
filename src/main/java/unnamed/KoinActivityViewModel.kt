package unnamed

import androidx.activity.ComponentActivity
import androidx.activity.compose.LocalActivity
import androidx.compose.runtime.Composable
import androidx.lifecycle.ViewModel
import org.koin.compose.viewmodel.koinViewModel

/**
 * A view model from Koin kept in the hosting activity's store, so every composable of that
 * activity shares one instance (koin-compose-viewmodel 4.0 has no koinActivityViewModel).
 */
@Composable
inline fun <reified T : ViewModel> koinActivityViewModel(): T =
    koinViewModel(viewModelStoreOwner = LocalActivity.current as ComponentActivity)
