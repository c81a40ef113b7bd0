package se.synenia.media.reader.screens.mycontent

import androidx.lifecycle.ViewModel
import se.synenia.prenly.domain.model.Repository

/** The view model of the "my content" screen. */
class MyContentViewModel(private val repository: Repository) : ViewModel()
