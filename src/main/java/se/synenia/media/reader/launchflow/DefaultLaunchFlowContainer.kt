package se.synenia.media.reader.launchflow

/** Holds the launch flow that the factory builds. */
class DefaultLaunchFlowContainer(private val launchFlowFactory: LaunchFlowFactory) : LaunchFlowContainer
