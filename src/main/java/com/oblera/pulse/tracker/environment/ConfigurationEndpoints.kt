/*
 * Maps each company and deploy stage to a base URL for the Android SDK configuration service. Only
 * MEDIA has entries, covering all three stages.
 */
package com.oblera.pulse.tracker.environment

/**
 * Endpoints for each of the environments depending on the company and different deploy stages
 */
object ConfigurationEndpoints {

    val MEDIA_DEV = "https://sdkconfig-dev.tracker.example/android/"
    val MEDIA_PRE = "https://sdkconfig-pre.tracker.example/android/"
    val MEDIA_PRO = "https://sdkconfig.tracker.example/android/"

    val config = mapOf(
            CompanyBelonging.MEDIA to mapOf(
                    DeployStage.DEV to MEDIA_DEV,
                    DeployStage.PRE to MEDIA_PRE,
                    DeployStage.PRO to MEDIA_PRO
            )
    )

    fun getConfigurationUrl(companyBelonging: CompanyBelonging, deployStage: DeployStage): String {
        // Both lookups use !!, so a company or stage with no entry throws a NullPointerException.
        return config[companyBelonging]!![deployStage]!!
    }

}
