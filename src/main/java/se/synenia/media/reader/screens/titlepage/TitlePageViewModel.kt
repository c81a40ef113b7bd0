package se.synenia.media.reader.screens.titlepage

import androidx.lifecycle.ViewModel
import se.synenia.prenly.domain.model.Repository

/** The view model of a title's page. */
class TitlePageViewModel(private val repository: Repository, private val titleId: Int) : ViewModel()
