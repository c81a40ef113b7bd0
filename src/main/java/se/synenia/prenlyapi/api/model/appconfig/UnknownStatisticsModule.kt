package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonCreator
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Represents an unknown statistics module being fetched from the API. Any unknown values should be
 * deserialized into this class.
 */
data class UnknownStatisticsModule @JsonCreator constructor(
    @JsonProperty("events_to_track") override val eventsToTrack: List<String>?
) : StatisticsModuleTO
