package se.synenia.media.reader.session

/** Records and tells where the user goes in the app. */
interface UserNavigationManager : UserNavigationProvider, UserNavigationWriter
