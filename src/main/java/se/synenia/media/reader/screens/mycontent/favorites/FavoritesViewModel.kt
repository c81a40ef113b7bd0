package se.synenia.media.reader.screens.mycontent.favorites

import androidx.lifecycle.ViewModel
import se.synenia.media.reader.titlemanager.TitleManager

/** The view model of the favourite titles. */
class FavoritesViewModel(private val titleManager: TitleManager) : ViewModel()
