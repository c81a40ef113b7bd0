/*
 * Works out the application's id, version code and label, using caller-supplied values when they
 * are present and otherwise reading them from the package manager, then builds two signature
 * strings from the results. All the work happens once in the init block: each value is sanitized
 * first, then applicationSignature is built from the three values, and sdrnSignatureString is
 * built from the organization and that signature. The signatures are not rebuilt later, so
 * assigning new values to the public vars afterwards leaves them showing the values from
 * construction.
 */
package com.oblera.pulse.tracker.environment

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import com.oblera.pulse.tracker.internal.utils.ContextUtils
import com.oblera.pulse.tracker.internal.utils.ObleraUtils
import com.oblera.pulse.tracker.internal.utils.TextUtils
import java.net.URLEncoder

/**
 * Class that represents the application properties.
 */
class ApplicationProperties internal constructor(
    context: Context,
    organization: String,
    applicationId: String?,
    applicationVersionCode: Int?,
    applicationLabel: String?
) {

    var applicationId: String
    var versionCode: Int
    var applicationLabel: String
    var applicationSignature: String
    var sdrnSignatureString: String

    val id: String
        get() = applicationId

    val label: String
        get() = applicationLabel

    val signature: String
        get() = applicationSignature

    val sdrnSignature: String
        get() = sdrnSignatureString

    /**
     * Order matters here: id, version code and label must all be set before the signatures are
     * built, because the signature reads the sanitized fields. For example, id "com.app", version
     * 7 and label "My App" give "com.app:7:My+App", since URLEncoder turns a space into '+'.
     */
    init {
        // Sanitize values
        this.applicationId = if (!TextUtils.isEmpty(applicationId)) applicationId!!
        else getDefaultApplicationId(context)

        // Only null triggers the fallback, so a supplied 0 or a negative value is kept as it is.
        this.versionCode = applicationVersionCode ?: getDefaultApplicationVersionCode(context)

        this.applicationLabel = if (!TextUtils.isEmpty(applicationLabel)) applicationLabel!!
        else getDefaultApplicationLabel(context)

        // Create signatures
        this.applicationSignature = "${this.applicationId}:$versionCode:${urlEncode(this.applicationLabel)}"
        // The organization goes into this signature only; applicationSignature itself never
        // contains it.
        this.sdrnSignatureString = ObleraUtils.formatApplicationSignature(organization, applicationSignature)
    }

    /**
     * Returns the version code as a string.
     */
    fun getVersionCode(): String = Integer.toString(versionCode)

    /**
     * Uses the package name when it is non-empty, otherwise "noname".
     */
    private fun getDefaultApplicationId(context: Context): String {
        val id: String? = ContextUtils.getPackageName(context)
        return if (!TextUtils.isEmpty(id)) id!!
        else NO_NAME
    }

    /**
     * Returns "noname" when the package manager or application info is unavailable or the label
     * lookup throws; otherwise it returns the trimmed label.
     */
    private fun getDefaultApplicationLabel(context: Context): String {
        val packageManager: PackageManager? = ContextUtils.getPackageManager(context)
        val applicationInfo: ApplicationInfo? = ContextUtils.getApplicationInfo(context)
        if (packageManager != null && applicationInfo != null) {
            try {
                var label: CharSequence = packageManager.getApplicationLabel(applicationInfo).toString()

                // Trim whitespaces at start/end
                var startIndex = 0
                // The loop has two phases: first startIndex skips leading characters that are <= '
                // ' (control characters as well as spaces), then endIndex steps back over trailing
                // ones. For "  App ", startIndex moves to 2, endIndex moves from 5 to 4, and the
                // result is "App".
                var endIndex = label.length - 1
                var isTrimming = false
                while (startIndex <= endIndex) {
                    val index = if (!isTrimming) startIndex else endIndex
                    val charAt = label[index]
                    val isWhiteSpaceAt = charAt <= ' '
                    if (!isTrimming) {
                        if (!isWhiteSpaceAt) {
                            isTrimming = true
                        } else {
                            startIndex++
                        }
                    } else if (!isWhiteSpaceAt) {
                        break
                    } else {
                        endIndex--
                    }
                }
                // If every character is whitespace, startIndex ends at length, so this yields an
                // empty string rather than "noname".
                label = label.subSequence(startIndex, endIndex + 1)

                // Return label
                return label.toString()
            } catch (ex: Exception) {

            }
        }
        return NO_NAME
    }

    /**
     * Gives -1 when package info cannot be read.
     */
    private fun getDefaultApplicationVersionCode(context: Context): Int {
        val info: PackageInfo? = getPackageInfo(context)
        return info?.versionCode ?: -1
    }

    /**
     * Returns null when the manager or package name is missing, or when getPackageInfo throws for
     * any reason.
     */
    private fun getPackageInfo(context: Context): PackageInfo? {
        val packageManager: PackageManager? = ContextUtils.getPackageManager(context)
        val packageName: String? = ContextUtils.getPackageName(context)
        if (packageManager != null && packageName != null) {
            try {
                return packageManager.getPackageInfo(packageName, 0)
            } catch (ex: Exception) {

            }
        }
        return null
    }

    // -----------------------------------------------------------------------------------------
    // Utils
    // -----------------------------------------------------------------------------------------

    private fun urlEncode(string: String): String {
        // If encoding fails, the signature's label part becomes "noname".
        try {
            return URLEncoder.encode(string, "UTF-8")
        } catch (ex: Exception) {

        }
        return NO_NAME
    }

    /**
     * NO_NAME is the shared fallback for the id, the label and the encoded label.
     */
    companion object {
        // -----------------------------------------------------------------------------------------
        // Constants
        // -----------------------------------------------------------------------------------------
        private const val NO_NAME = "noname"
    }

}
