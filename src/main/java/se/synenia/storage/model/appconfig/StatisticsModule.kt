package se.synenia.storage.model.appconfig

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonClassDiscriminator

/** A stored statistics module; the JSON "module" field picks the class. */
@Serializable
@JsonClassDiscriminator("module")
sealed interface StatisticsModule {
    val eventsToTrack: List<String>?
}
