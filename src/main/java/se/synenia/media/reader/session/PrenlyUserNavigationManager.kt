package se.synenia.media.reader.session

import android.app.Application
import se.synenia.prenly.domain.model.Repository

/** Records and tells where the user goes in the app. */
class PrenlyUserNavigationManager(
    private val application: Application,
    private val repository: Repository,
) : UserNavigationManager
