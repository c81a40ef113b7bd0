package se.synenia.media.reader.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import java.security.MessageDigest
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import se.synenia.media.reader.app.upgrade.AppUpgradeManager
import se.synenia.media.reader.apprating.AppRatingActivity
import se.synenia.media.reader.dialog.AuthorizationHostActivity
import se.synenia.media.reader.net.authorization.BaseAuthority
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserActivity
import se.synenia.media.reader.screens.startpage.HomePageScreen
import se.synenia.media.reader.screens.startpage.StartPageViewModel
import unnamed.ReaderTheme

/** The launcher: the home page built from the app configuration's start page. */
class StartPageActivity : AppCompatActivity(), AndroidScopeComponent, AppRatingActivity, AuthorizationHostActivity {

    override val scope: Scope by activityScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope.get<AppUpgradeManager>().requestFlexibleUpgrade()
        // "crash": the missing-configuration handler relaunched the app.
        getViewModel<StartPageViewModel>().relaunchedWithoutConfiguration = intent.getBooleanExtra("crash", false)
        setContent {
            ReaderTheme { HomePageScreen(onMyContentClicked = {}, onScroll = {}) }
        }
    }

    /** Opens the list of all podcasts, from the podcast component's "explore" link. */
    fun openPodcastBrowser() {
        startActivity(PodcastBrowserActivity.podcastBrowserIntent(this))
    }

    private var runningAuthority: BaseAuthority? = null

    override fun startAuthorityActivity(
        authority: BaseAuthority,
        activityClass: Class<out Activity>,
        requestCode: Int,
        extras: Bundle,
    ) {
        runningAuthority = authority
        @Suppress("DEPRECATION")
        startActivityForResult(Intent(this, activityClass).putExtras(extras), requestCode)
    }

    @Deprecated("Hands the sign-in result to the authority that started it.")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(requestCode, resultCode, data)
        runningAuthority?.onResult(requestCode, resultCode, data)
        runningAuthority = null
    }
}

/**
 * A checksum of the start page together with the user's favourite titles: it changes when either
 * changes. Null while the start page has no checksum. The order of the ids does not matter.
 */
fun calculateStartPageWithTitlesChecksum(startPageChecksum: String?, favoriteTitleIds: Collection<Int>?): String? {
    if (startPageChecksum == null) return null
    val ids = favoriteTitleIds.orEmpty().sorted().joinToString(",")
    val digest = MessageDigest.getInstance("SHA-1").digest("$startPageChecksum|$ids".toByteArray(Charsets.UTF_8))
    return digest.joinToString("") { "%02x".format(it) }
}
