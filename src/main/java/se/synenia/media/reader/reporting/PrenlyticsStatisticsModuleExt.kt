package se.synenia.media.reader.reporting

import se.synenia.prenly.domain.reporting.model.PrenlyticsStatisticsModule
import unnamed.PrenlyticsReporterConfiguration

/** How often stored events are sent; the app configuration has no setting for it. */
private const val PRENLYTICS_FLUSH_INTERVAL_MILLIS = 30_000L

/** Null when the module has no config. */
fun PrenlyticsStatisticsModule.toPrenlyticsReporterConfiguration(appName: String): PrenlyticsReporterConfiguration? =
    config?.let {
        PrenlyticsReporterConfiguration(
            appName = appName,
            serverUrl = it.url,
            serverApiKey = it.apiKey,
            batchSize = it.maxBatchSize,
            flushIntervalMillis = PRENLYTICS_FLUSH_INTERVAL_MILLIS,
            visitTimeoutMillis = it.visitIdTimeoutSecs * 1000,
        )
    }
