package se.synenia.media.reader.launchflow

/** Holds the app's launch flow. */
interface LaunchFlowContainer
