/*
 * Each function returns a new collection of the iterable's elements. filterNotNull also drops
 * nulls, and toHashSet drops duplicates.
 */
package unnamed

/** Copies of collections, for Java code. */
object CollectionConversions {
    @JvmStatic
    fun <T> toArrayList(iterable: Iterable<T>): ArrayList<T> = ArrayList(iterable.toList())

    @JvmStatic
    fun <T> toList(iterable: Iterable<T>): List<T> = iterable.toList()

    @JvmStatic
    fun <T> toHashSet(iterable: Iterable<T>): HashSet<T> = iterable.toHashSet()

    @JvmStatic
    fun <T : Any> filterNotNull(iterable: Iterable<T?>): ArrayList<T> = ArrayList(iterable.filterNotNull())
}
