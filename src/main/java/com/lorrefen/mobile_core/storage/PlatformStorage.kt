package com.lorrefen.mobile_core.storage

import unnamed.MemoryStorage
import unnamed.PlatformUnavailableException
import unnamed.Storage

/**
 * Returns the platform [Storage], or a [MemoryStorage] when the platform storage
 * cannot be obtained.
 */
fun getStorageOrDefault(): Storage = try {
    getStorage()
} catch (e: PlatformUnavailableException) {
    MemoryStorage()
} catch (e: NullPointerException) {
    // The !! in getStorage throws NullPointerException when no context is set.
    MemoryStorage()
}
