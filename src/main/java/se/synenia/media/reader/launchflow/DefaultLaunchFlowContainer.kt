package se.synenia.media.reader.launchflow

import io.reactivex.rxjava3.core.Completable

/** Holds the launch flow that the factory builds. */
class DefaultLaunchFlowContainer(private val launchFlowFactory: LaunchFlowFactory) : LaunchFlowContainer {
    override fun launchFlow(): Completable =
        Completable.defer { Completable.concat(launchFlowFactory.createSteps().map { it.run() }) }
}
