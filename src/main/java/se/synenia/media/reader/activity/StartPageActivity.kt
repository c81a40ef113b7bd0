package se.synenia.media.reader.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import java.security.MessageDigest
import org.koin.android.scope.AndroidScopeComponent
import org.koin.androidx.scope.activityScope
import org.koin.core.scope.Scope
import se.synenia.media.reader.app.upgrade.AppUpgradeManager
import se.synenia.media.reader.apprating.AppRatingActivity
import se.synenia.media.reader.screens.podcastbrowserpage.PodcastBrowserActivity
import se.synenia.media.reader.screens.startpage.HomePageScreen
import unnamed.ReaderTheme

/** The launcher: the home page built from the app configuration's start page. */
class StartPageActivity : AppCompatActivity(), AndroidScopeComponent, AppRatingActivity {

    override val scope: Scope by activityScope()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        scope.get<AppUpgradeManager>().requestFlexibleUpgrade()
        setContent {
            ReaderTheme { HomePageScreen(onMyContentClicked = {}, onScroll = {}) }
        }
    }

    /** Opens the list of all podcasts, from the podcast component's "explore" link. */
    fun openPodcastBrowser() {
        startActivity(PodcastBrowserActivity.podcastBrowserIntent(this))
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
