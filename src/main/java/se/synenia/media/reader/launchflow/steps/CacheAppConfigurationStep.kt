package se.synenia.media.reader.launchflow.steps

import android.app.Application
import se.synenia.prenly.domain.model.Repository

/** A step of the app's launch flow. */
class CacheAppConfigurationStep(private val application: Application, private val repository: Repository)
