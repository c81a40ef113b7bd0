package se.synenia.media.reader.widget.startpage

/** The user has no access to an issue that was to be fetched, so nothing from it can be used. */
class NoAccessToTheIssueException : Exception("No access to the issue")
