package se.synenia.media.reader.launchflow.steps

import se.synenia.media.reader.usermanager.UserManager

/** A step of the app's launch flow. */
class ForceLoginStep(private val userManager: UserManager)
