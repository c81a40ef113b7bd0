package se.synenia.media.reader.launchflow.steps

import android.app.Application

/** A step of the app's launch flow. */
class HideSplashStep(private val application: Application)
