package unnamed

/** More data-class hashCode and toString steps for the Java model classes. */
object ObjectSupport {
    /** Adds the value's hash (0 for null) to [accumulated] and multiplies by [multiplier]. */
    @JvmStatic
    fun hashValue(value: Any?, accumulated: Int, multiplier: Int): Int = (accumulated + (value?.hashCode() ?: 0)) * multiplier

    /** Appends the parts in order. */
    @JvmStatic
    fun appendValues(builder: StringBuilder, vararg parts: Any?): StringBuilder = builder.apply { parts.forEach { append(it) } }
}
