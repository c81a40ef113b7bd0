package unnamed

/** The shared empty list. */
object EmptyListHolder {
    @JvmField
    val EMPTY: List<Any?> = emptyList()
}
