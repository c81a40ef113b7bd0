package se.synenia.media.reader.base.generic.extension

import java.util.concurrent.atomic.AtomicReference

/**
 * Sets [value] unless the current value already equals it by [isEqual]; true when it was set.
 * The check and the set are one atomic step.
 */
fun <T> AtomicReference<T>.setIfDifferent(value: T, isEqual: (T?, T) -> Boolean = { a, b -> a == b }): Boolean {
    while (true) {
        val current = get()
        if (isEqual(current, value)) return false
        if (compareAndSet(current, value)) return true
    }
}

/**
 * Sets [newValue] only while the current value equals [expected] (by equals, not identity); true
 * when it was set.
 */
fun <T> AtomicReference<T>.setIfEqual(expected: T, newValue: T): Boolean {
    while (true) {
        val current = get()
        if (current != expected) return false
        if (compareAndSet(current, newValue)) return true
    }
}
