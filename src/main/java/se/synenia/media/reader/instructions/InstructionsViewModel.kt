package se.synenia.media.reader.instructions

import androidx.lifecycle.ViewModel

/** The view model of the instructions screen. */
class InstructionsViewModel : ViewModel()
