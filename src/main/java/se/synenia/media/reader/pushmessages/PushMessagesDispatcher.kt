package se.synenia.media.reader.pushmessages

import android.app.Application
import unnamed.ApiConfiguration
import unnamed.NotificationsPermissionProvider

/** Hands push messages from the app's providers on to the notification settings. */
class PushMessagesDispatcher(
    private val application: Application,
    private val prenlyPushMessagesProvider: PushMessagesProvider,
    private val customPushMessagesProvider: PushMessagesProvider?,
    private val notificationsPermissionProvider: NotificationsPermissionProvider,
    private val apiConfiguration: ApiConfiguration,
)
