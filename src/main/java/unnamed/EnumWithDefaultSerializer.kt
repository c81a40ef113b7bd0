package unnamed

import kotlinx.serialization.KSerializer

/** An enum serializer that reads an unknown value as [default]. */
open class EnumWithDefaultSerializer<T : Enum<T>>(
    serialName: String,
    delegate: KSerializer<T>,
    default: T,
) : FallbackSerializer<T>(serialName, delegate, default)
