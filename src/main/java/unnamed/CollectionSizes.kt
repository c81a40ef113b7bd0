package unnamed

/** The size of an iterable that is a collection, else a default; used as a list's capacity. */
object CollectionSizes {
    @JvmStatic
    fun sizeOrDefault(iterable: Iterable<*>?, default: Int): Int = (iterable as? Collection<*>)?.size ?: default

    @JvmStatic
    fun collectionSizeOrDefault(iterable: Iterable<*>?, default: Int): Int = sizeOrDefault(iterable, default)
}
