package com.oblera.pulse.tracker

import com.oblera.pulse.tracker.internal.utils.ObleraUtils

import java.util.Date

/**
 * Formatting helpers for dates and identifiers used by Pulse
 */
object Helpers {

    /**
     * Converts the given date to the format supported by Pulse
     *
     * @param date Date to format
     *
     * @return Formatted date string
     */
    @JvmStatic
    fun formatDate(date: Date): String = ObleraUtils.formatDate(date)

    /**
     * Normalizes environment Id
     *
     * @param organization Organization sub domain string
     * @param envId Organization's environment Id
     *
     * @return Formatted environment Id string
     */
    @JvmStatic
    fun formatEnvironmentId(organization: String, envId: String): String =
        ObleraUtils.formatEnvironmentId(organization, envId)

    /**
     * Normalizes user/actor's Id
     *
     * @param loginSystem Login system that is used
     * @param userId User's Id
     *
     * @return Formatted user Id string
     */
    @JvmStatic
    fun formatUserId(loginSystem: String, userId: String): String =
        ObleraUtils.formatUserId(loginSystem, userId)
}
