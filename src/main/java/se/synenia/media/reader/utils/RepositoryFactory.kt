package se.synenia.media.reader.utils

import unnamed.PrenlyRepository

/** Gives code outside Koin the app's single repository. */
object RepositoryFactory {
    @JvmStatic
    fun obtainRepo(): PrenlyRepository = PrenlyRepository.instance
}
