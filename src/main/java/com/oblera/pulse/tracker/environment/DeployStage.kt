/*
 * Deploy stages, each with the lowercase string that identifies it.
 */
package com.oblera.pulse.tracker.environment

enum class DeployStage(val value: String) {
    PRO("pro"),
    PRE("pre"),
    DEV("dev");

    companion object {
        @JvmStatic
        fun fromDeployStageString(stage: String): DeployStage {
            // The match is exact and case-sensitive, so "PRO" or "staging" falls back to PRO.
            return values().find {
                it.value == stage
            } ?: PRO
        }
    }
}
