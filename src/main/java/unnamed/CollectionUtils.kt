/*
 * toList and toArrayList behave the same: each returns a new ArrayList in iteration order.
 * toHashSet drops duplicates.
 */
package unnamed

/** Copies of collections, for Java code. */
object CollectionUtils {
    @JvmStatic
    fun <T> toList(iterable: Iterable<T>): ArrayList<T> = ArrayList(iterable.toList())

    @JvmStatic
    fun <T> toArrayList(iterable: Iterable<T>): ArrayList<T> = ArrayList(iterable.toList())

    @JvmStatic
    fun <T> toHashSet(iterable: Iterable<T>): HashSet<T> = iterable.toHashSet()
}
