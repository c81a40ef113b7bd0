package unnamed

/** Marks a member as internal to the SDK that declares it; it has no effect at run time. */
@Retention(AnnotationRetention.BINARY)
annotation class InternalApiAnnotation
