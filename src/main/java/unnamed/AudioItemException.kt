package unnamed

/** Thrown when an [AudioItem] cannot be serialized or deserialized. */
class AudioItemException : RuntimeException {
    constructor(message: String) : super(message)
    constructor(cause: Throwable) : super(cause)
}
