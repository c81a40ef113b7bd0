package se.synenia.media.reader.launchflow.steps

import se.synenia.media.reader.consentmanagement.ConsentManagementModuleHolder

/** A step of the app's launch flow. */
class ShowCmpIntroStep(private val consentManagementModuleHolder: ConsentManagementModuleHolder)
