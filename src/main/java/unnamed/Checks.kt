package unnamed

import kotlin.jvm.internal.Intrinsics

/** Kotlin's parameter and equality checks for the Java model classes. */
object Checks {
    @JvmStatic
    fun checkParameterNotNull(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}
