package se.synenia.media.reader.consentmanagement

import android.app.Activity
import java.lang.ref.WeakReference

/** The [activity] can no longer show consent UI, because it is being destroyed. */
class ActivityUnavailableException(val activity: WeakReference<Activity>) :
    Exception("Activity no longer available")
