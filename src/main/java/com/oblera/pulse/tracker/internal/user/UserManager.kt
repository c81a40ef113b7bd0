package com.oblera.pulse.tracker.internal.user

/**
 * Tells user changes apart. The processed user id the identity service returns is an sdrn
 * ("sdrn:<namespace>:user:<id>"), while apps pass the plain id.
 */
object UserManager {

    /**
     * True when [userId] is another user than [previousProcessedUserId]; logging in, logging out
     * and switching users all count.
     */
    @JvmStatic
    fun isNewUser(previousProcessedUserId: String?, userId: String?): Boolean {
        if (previousProcessedUserId == null || userId == null) return previousProcessedUserId != userId
        return previousProcessedUserId != userId && !previousProcessedUserId.endsWith(":$userId")
    }
}
