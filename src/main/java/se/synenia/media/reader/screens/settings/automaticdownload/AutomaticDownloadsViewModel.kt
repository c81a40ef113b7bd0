package se.synenia.media.reader.screens.settings.automaticdownload

import android.app.Application
import androidx.lifecycle.ViewModel

/** The view model of the automatic downloads setting. */
class AutomaticDownloadsViewModel(private val application: Application) : ViewModel()
