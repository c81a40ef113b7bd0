/*
 * Each helper wraps one Context read in try/catch and turns any Exception into null, or into the
 * caller's default for getBoolean, so callers test the result instead of handling errors.
 */
package com.oblera.pulse.tracker.internal.utils

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager

/**
 * Context lookups that give null (or the default) instead of throwing, for example for a mocked
 * or not yet attached context.
 */
object ContextUtils {

    @JvmStatic
    fun getPackageName(context: Context): String? = try {
        context.packageName
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getPackageManager(context: Context): PackageManager? = try {
        context.packageManager
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getApplicationInfo(context: Context): ApplicationInfo? = try {
        context.applicationInfo
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getSystemService(context: Context, name: String): Any? = try {
        // A null returned by the context and a caught exception look the same to the caller.
        context.getSystemService(name)
    } catch (e: Exception) {
        null
    }

    @JvmStatic
    fun getBoolean(context: Context, resId: Int, defaultValue: Boolean): Boolean = try {
        // An unknown resId throws Resources.NotFoundException, which also falls back to
        // defaultValue.
        context.resources.getBoolean(resId)
    } catch (e: Exception) {
        defaultValue
    }
}
