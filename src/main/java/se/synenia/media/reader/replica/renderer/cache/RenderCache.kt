package se.synenia.media.reader.replica.renderer.cache

import android.app.Application

/** The cache of rendered replica pages, kept in the app's cache folder. */
class RenderCache(private val application: Application)
