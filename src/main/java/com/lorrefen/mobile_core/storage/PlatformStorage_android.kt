/*
 * Opens the app's private shared preferences file named after the package plus "_preferences" and
 * wraps it as Storage.
 */
package com.lorrefen.mobile_core.storage

import android.content.Context
import unnamed.AppContext
import unnamed.SharedPreferencesStorage
import unnamed.Storage

fun getStorage(): Storage {
    // Throws NullPointerException when no context is set, which getStorageOrDefault catches.
    val context = AppContext.context!!
    val sharedPreferences = context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)!!
    return SharedPreferencesStorage(sharedPreferences)
}
