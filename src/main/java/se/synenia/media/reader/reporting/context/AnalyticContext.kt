package se.synenia.media.reader.reporting.context

/** A named context that analytics events are reported in. */
interface AnalyticContext
