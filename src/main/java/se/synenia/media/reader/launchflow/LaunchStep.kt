package se.synenia.media.reader.launchflow

import io.reactivex.rxjava3.core.Completable

/** One step of the app's launch flow. */
fun interface LaunchStep {
    /** Runs the step: completes when the flow may go on, fails when the app cannot start. */
    fun run(): Completable
}
