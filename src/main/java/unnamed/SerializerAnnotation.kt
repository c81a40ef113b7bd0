package unnamed

/** Marks members that are kept as they are for serialization and reflection; it has no effect at run time. */
@Retention(AnnotationRetention.BINARY)
annotation class SerializerAnnotation
