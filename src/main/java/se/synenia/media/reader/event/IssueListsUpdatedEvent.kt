package se.synenia.media.reader.event

/** Posted on the event bus when the issue lists of these titles were reloaded. */
class IssueListsUpdatedEvent(@JvmField val titleIds: List<Int>)
