package se.synenia.media.reader.launchflow.steps

import android.app.Application
import io.reactivex.rxjava3.core.Completable
import se.synenia.media.reader.launchflow.LaunchStep
import se.synenia.media.reader.utils.ConfigurationRepositoryFactory
import se.synenia.prenly.domain.model.Repository
import timber.log.Timber

/**
 * Makes sure the app has a configuration before the start page shows: fetches it when none is
 * stored or the stored one is stale. A failed fetch goes on with the stored configuration; with
 * none the app cannot start and the step fails with [MissingAppConfigException].
 */
class CacheAppConfigurationStep(private val application: Application, private val repository: Repository) : LaunchStep {
    override fun run(): Completable {
        val configurationRepository = ConfigurationRepositoryFactory.repo
        return configurationRepository.fetchConfigurationIfNeeded()
            .ignoreElement()
            .onErrorResumeNext { error ->
                if (configurationRepository.currentConfiguration != null) {
                    Timber.w(error, "Could not fetch the app configuration, using the stored one")
                    Completable.complete()
                } else {
                    Completable.error(MissingAppConfigException(error))
                }
            }
    }

    /** No app configuration could be fetched and none is stored. */
    class MissingAppConfigException(cause: Throwable) : Exception("No app configuration", cause)
}
