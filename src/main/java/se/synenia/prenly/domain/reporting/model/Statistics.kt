/*
 * Reporting model holding the list of statistics modules.
 */
package se.synenia.prenly.domain.reporting.model

data class Statistics(
    val modules: List<StatisticsModule>,
)
