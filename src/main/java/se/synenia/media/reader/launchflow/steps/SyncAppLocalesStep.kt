package se.synenia.media.reader.launchflow.steps

import android.app.Application
import unnamed.LocaleHandler

/** A step of the app's launch flow. */
class SyncAppLocalesStep(private val localeHandler: LocaleHandler, private val application: Application)
