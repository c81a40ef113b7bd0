package se.synenia.media.reader.replica.screens.state

/** The replica reader's state container. */
interface ReplicaOrbitHost
