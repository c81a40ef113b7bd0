package se.synenia.media.reader.dialog

import android.app.Activity
import android.os.Bundle
import se.synenia.media.reader.net.authorization.BaseAuthority

/**
 * An activity that can run an authority's sign-in activity and hand its result back to
 * [BaseAuthority.onResult].
 */
interface AuthorizationHostActivity {
    fun startAuthorityActivity(
        authority: BaseAuthority,
        activityClass: Class<out Activity>,
        requestCode: Int,
        extras: Bundle,
    )
}
