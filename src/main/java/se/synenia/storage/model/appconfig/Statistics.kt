/*
 * Serializable wrapper for statistics modules whose modules key is required because it has no
 * default.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable

@Serializable
data class Statistics (
    val modules: List<StatisticsModule>
)
