package unnamed

/** A function that builds content from one argument. */
typealias ContentBuilderFunction = Function1<Any?, Any?>
