package se.synenia.media.reader.pushmessages

/** A source of push messages. */
interface PushMessagesProvider
