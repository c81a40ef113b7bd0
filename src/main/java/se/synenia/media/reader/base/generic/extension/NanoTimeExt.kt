package se.synenia.media.reader.base.generic.extension

/** Milliseconds from this [System.nanoTime] reading until now. */
fun Long.nanoDurationMillis(): Long = (System.nanoTime() - this) / 1_000_000
