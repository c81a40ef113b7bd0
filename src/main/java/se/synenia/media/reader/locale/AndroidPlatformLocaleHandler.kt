package se.synenia.media.reader.locale

import android.app.Application
import unnamed.LocaleHandler

/** Applies the app's language through the Android platform. */
class AndroidPlatformLocaleHandler(private val application: Application) : LocaleHandler
