package se.synenia.media.reader.pushmessages.settings

import android.app.Application
import se.synenia.media.reader.pushmessages.PushMessagesDispatcher

/** The notification settings of the app's own push messages. */
class PrenlyNotificationSettingsManager(
    private val application: Application,
    private val pushMessagesDispatcher: PushMessagesDispatcher,
) : AppNotificationSettingsManager
