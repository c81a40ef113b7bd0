package com.oblera.pulse.tracker.consents

import com.google.gson.annotations.SerializedName as SerializedKey

/**
 * Enum representing the source of consent.
 *
 * - DEFAULT: Default consent source.
 * - CMP: Consent Management Platform (CMP) source.
 * - CACHE: Cached consent information.
 */
enum class ConsentSource {
    /**
     * The key strings, not the constant names, are the serialized values.
     */
    @SerializedKey("default")
    DEFAULT,

    @SerializedKey("cmp")
    CMP,

    @SerializedKey("cache")
    CACHE,
}
