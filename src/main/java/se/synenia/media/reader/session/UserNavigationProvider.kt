package se.synenia.media.reader.session

/** Tells where the user has been in the app. */
interface UserNavigationProvider
