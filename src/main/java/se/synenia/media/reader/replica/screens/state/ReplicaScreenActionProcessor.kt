package se.synenia.media.reader.replica.screens.state

/** Handles the replica reader's actions. */
interface ReplicaScreenActionProcessor
