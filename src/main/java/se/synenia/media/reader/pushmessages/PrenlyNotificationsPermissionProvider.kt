package se.synenia.media.reader.pushmessages

import android.app.Application
import unnamed.NotificationsPermissionProvider

/** Tells whether the app may post notifications. */
class PrenlyNotificationsPermissionProvider(private val application: Application) : NotificationsPermissionProvider
