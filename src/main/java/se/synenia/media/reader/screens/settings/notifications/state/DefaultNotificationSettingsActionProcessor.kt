package se.synenia.media.reader.screens.settings.notifications.state

import se.synenia.media.reader.pushmessages.settings.AppNotificationSettingsManager
import unnamed.ApplicationCoroutineScope

/** Handles the notification settings' actions in the given scope. */
class DefaultNotificationSettingsActionProcessor(
    private val coroutineScope: ApplicationCoroutineScope,
    private val arguments: Map<*, *>,
    private val settingsManager: AppNotificationSettingsManager,
) : NotificationSettingsActionProcessor
