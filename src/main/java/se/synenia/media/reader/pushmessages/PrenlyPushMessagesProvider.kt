package se.synenia.media.reader.pushmessages

/** Push messages from the app's own backend. */
class PrenlyPushMessagesProvider : PushMessagesProvider
