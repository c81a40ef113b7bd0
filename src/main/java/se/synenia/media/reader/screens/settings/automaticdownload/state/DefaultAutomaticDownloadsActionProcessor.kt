package se.synenia.media.reader.screens.settings.automaticdownload.state

import android.app.Application
import unnamed.ApplicationCoroutineScope

/** Handles the automatic downloads setting's actions in the given scope. */
class DefaultAutomaticDownloadsActionProcessor(
    private val coroutineScope: ApplicationCoroutineScope,
    private val arguments: Map<*, *>,
    private val application: Application,
) : AutomaticDownloadsActionProcessor
