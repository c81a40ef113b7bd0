package se.synenia.media.reader.screens.settings.notifications.state

/** Handles the notification settings' actions. */
interface NotificationSettingsActionProcessor
