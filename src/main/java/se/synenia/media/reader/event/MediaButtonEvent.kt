package se.synenia.media.reader.event

/** Posted on the event bus for a media button press that the article reader should act on. */
class MediaButtonEvent
