package unnamed

/** The steps of a Kotlin data class's hashCode and toString, for the Java model classes. */
object DataClassSupport {
    /** Adds the boolean's hash to [accumulated] and multiplies by [multiplier]. */
    @JvmStatic
    fun hashBoolean(accumulated: Int, multiplier: Int, value: Boolean): Int = (accumulated + value.hashCode()) * multiplier

    /** Adds the value's hash (0 for null) to [accumulated] and multiplies by [multiplier]. */
    @JvmStatic
    fun hashObject(accumulated: Int, multiplier: Int, value: Any?): Int = (accumulated + (value?.hashCode() ?: 0)) * multiplier

    /** A builder holding the given parts in order. */
    @JvmStatic
    fun newBuilder(vararg parts: Any?): StringBuilder = StringBuilder().apply { parts.forEach { append(it) } }
}
