/*
 * Compares consent snapshots by GDPR accepted categories, consent status and grants only; a null
 * receiver matches when all three of those values on the other are null.
 */
package se.synenia.media.reader.consentmanagement

import com.lorrefen.cmplibrary.model.exposed.SPConsents

fun SPConsents?.equals(other: SPConsents): Boolean {
    return (this === other) || (
        this?.gdpr?.consent?.acceptedCategories == other.gdpr?.consent?.acceptedCategories
            && this?.gdpr?.consent?.consentStatus == other.gdpr?.consent?.consentStatus
            && this?.gdpr?.consent?.grants == other.gdpr?.consent?.grants
        )
}
