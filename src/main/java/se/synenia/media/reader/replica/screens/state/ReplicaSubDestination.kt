package se.synenia.media.reader.replica.screens.state

/** A view inside the replica to open on arrival, instead of its pages. */
sealed interface ReplicaSubDestination {
    /** The replica's table of contents. */
    data object TableOfContents : ReplicaSubDestination

    /** The replica's text search. */
    data object Search : ReplicaSubDestination
}
