package se.synenia.media.reader.reporting.context

import unnamed.ContentBuilderFunction

/** An analytics context with a name and a builder for its content. */
class DefaultAnalyticContext(val contextName: String, private val builder: ContentBuilderFunction) : AnalyticContext
