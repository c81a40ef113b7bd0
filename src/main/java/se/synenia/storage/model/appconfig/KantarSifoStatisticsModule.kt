/*
 * Statistics module stored under the "kantar-sifo" type name; it holds only the events to track,
 * null when absent.
 */
package se.synenia.storage.model.appconfig

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("kantar-sifo")
data class KantarSifoStatisticsModule(
    @SerialName("events_to_track") override val eventsToTrack: List<String>? = null,
) : StatisticsModule
