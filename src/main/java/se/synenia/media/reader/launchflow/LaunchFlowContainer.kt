package se.synenia.media.reader.launchflow

import io.reactivex.rxjava3.core.Completable

/** Holds the app's launch flow. */
interface LaunchFlowContainer {
    /** Runs the launch flow's steps in order; the first failing step ends it with its error. */
    fun launchFlow(): Completable
}
