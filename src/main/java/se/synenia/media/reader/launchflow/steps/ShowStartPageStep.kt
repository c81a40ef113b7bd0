package se.synenia.media.reader.launchflow.steps

import android.app.Application

/** A step of the app's launch flow. */
class ShowStartPageStep(private val application: Application)
