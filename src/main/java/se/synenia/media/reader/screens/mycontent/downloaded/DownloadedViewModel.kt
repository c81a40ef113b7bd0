package se.synenia.media.reader.screens.mycontent.downloaded

import androidx.lifecycle.ViewModel
import se.synenia.media.reader.issuemanager.PrenlyIssueManager
import se.synenia.media.reader.titlemanager.TitleManager
import se.synenia.prenly.domain.model.Repository

/** The view model of the downloaded issues. */
class DownloadedViewModel(
    private val repository: Repository,
    private val issueManager: PrenlyIssueManager,
    private val titleManager: TitleManager,
) : ViewModel()
