package se.synenia.media.reader.screens.settings.notifications

import androidx.lifecycle.ViewModel
import se.synenia.media.reader.pushmessages.settings.AppNotificationSettingsManager

/** The view model of the notification settings. */
class NotificationSettingsViewModel(private val settingsManager: AppNotificationSettingsManager) : ViewModel()
