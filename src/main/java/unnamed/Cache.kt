package unnamed

import java.io.File

/** The HTTP response cache for the app's API in [directory], holding up to 10 MiB. */
fun Cache(directory: File): okhttp3.Cache = okhttp3.Cache(directory, 10L * 1024 * 1024)
