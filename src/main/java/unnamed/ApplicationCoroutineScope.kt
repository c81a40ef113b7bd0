package unnamed

import kotlinx.coroutines.CoroutineScope

/** A coroutine scope that lives as long as its owner, such as the app or a presenter. */
typealias ApplicationCoroutineScope = CoroutineScope
