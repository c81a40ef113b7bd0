package se.synenia.media.reader.screens.settings.automaticdownload.state

/** Handles the automatic downloads setting's actions. */
interface AutomaticDownloadsActionProcessor
