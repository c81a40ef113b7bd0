package se.synenia.media.reader.session

/** Records where the user goes in the app. */
interface UserNavigationWriter
