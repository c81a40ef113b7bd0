package se.synenia.prenly.domain.model

/** A short code the user gives customer support to find this device. */
data class SupportCodeResponse(val supportCode: String)
