package com.oblera.pulse.tracker.environment

/**
 * The company an app belongs to; it selects the configuration endpoints and default services.
 */
enum class CompanyBelonging {
    MEDIA
}
