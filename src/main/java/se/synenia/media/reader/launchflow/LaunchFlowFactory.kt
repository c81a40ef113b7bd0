package se.synenia.media.reader.launchflow

/** Builds the steps of the app's launch flow. */
class LaunchFlowFactory
