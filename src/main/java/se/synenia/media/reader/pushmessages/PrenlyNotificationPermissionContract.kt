package se.synenia.media.reader.pushmessages

import android.app.Application
import unnamed.PermissionContract

/** Asks for the permission to post notifications. */
class PrenlyNotificationPermissionContract(private val application: Application) : PermissionContract
