package se.synenia.media.reader.screens.settings

import android.app.Application
import androidx.lifecycle.ViewModel

/** The view model of the settings screen. */
class SettingsViewModel(private val application: Application) : ViewModel()
