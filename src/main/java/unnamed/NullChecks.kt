/*
 * Static wrappers that let Java call Kotlin's runtime null checks and == equality, where two nulls
 * count as equal.
 */
package unnamed

import kotlin.jvm.internal.Intrinsics

/** Kotlin's null checks and equality for Java code. */
object NullChecks {
    @JvmStatic
    fun checkNotNullParam(value: Any?, name: String) = Intrinsics.checkNotNullParameter(value, name)

    @JvmStatic
    fun checkNotNullValue(value: Any?, expression: String) = Intrinsics.checkNotNullExpressionValue(value, expression)

    @JvmStatic
    fun areEqual(first: Any?, second: Any?): Boolean = first == second
}
