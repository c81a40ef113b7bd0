package com.oblera.pulse.tracker.internal.utils

import java.nio.charset.Charset
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * String checks used by the tracker; unlike android.text.TextUtils they also work off-device.
 */
object TextUtils {

    /**
     * True for null and for "".
     */
    @JvmStatic
    fun isEmpty(text: CharSequence?): Boolean = text == null || text.isEmpty()

    /**
     * True for an http(s) URL whose path ends with '/', so that relative paths resolve below it.
     */
    @JvmStatic
    fun isValidBaseUrl(url: String?): Boolean =
        url != null && url.endsWith("/") && url.toHttpUrlOrNull() != null

    /**
     * The number of bytes [text] takes in [charset]; 0 for null.
     */
    @JvmStatic
    fun getByteLength(text: String?, charset: Charset): Int = text?.toByteArray(charset)?.size ?: 0
}
