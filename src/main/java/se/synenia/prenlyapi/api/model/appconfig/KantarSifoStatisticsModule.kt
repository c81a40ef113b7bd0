/*
 * Jackson-built statistics module whose event names come from events_to_track, which may be null.
 */
package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

data class KantarSifoStatisticsModule @JsonCreator constructor(
    @JsonProperty("events_to_track") override val eventsToTrack: List<String>?
): StatisticsModuleTO
