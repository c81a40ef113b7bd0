package se.synenia.media.reader.pushmessages.settings

/** The app's notification settings. */
interface AppNotificationSettingsManager
