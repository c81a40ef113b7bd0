package se.synenia.prenlyapi.api.model.appconfig

import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo

/**
 * A statistics module of the app configuration; the "module" value picks the class, and a
 * missing or unknown module gives UnknownStatisticsModule.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "module",
    defaultImpl = UnknownStatisticsModule::class
)
@JsonSubTypes(
    JsonSubTypes.Type(value = PulseStatisticsModule::class, name = "pulse"),
    JsonSubTypes.Type(value = PrenlyticsStatisticsModule::class, name = "prenlytics"),
    JsonSubTypes.Type(value = KantarSifoStatisticsModule::class, name = "kantar-sifo"),
)
interface StatisticsModuleTO {
    val eventsToTrack: List<String>?
}
