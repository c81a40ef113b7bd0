package se.synenia.prenly.domain.consentmanagement

/** The consent management platform the app configuration asks for, and how features depend on consent. */
sealed interface Cmp {
    val featureByPurpose: FeatureByPurpose
    val versionHash: String

    /** A consent purpose; mandatory purposes count as consented without asking. */
    enum class Purpose(val id: String, val mandatory: Boolean) {
        FUNCTIONAL("functional", true),
        ANALYTICAL("analytical", false),
        MARKETING("marketing", false);

        companion object {
            fun byId(id: String?): Purpose? = entries.firstOrNull { it.id == id }
        }
    }

    /** An app feature whose use may need consent; id is its name in the configuration. */
    enum class Feature(val id: String) {
        PULSE_ANALYTICS("pulse_analytics"),
        PULSE_ANALYTICS_USER_TRACKING("pulse_analytics_user_tracking"),
        PRENLYTICS_ANALYTICS("prenlytics_analytics"),
        PRENLYTICS_USER_TRACKING("prenlytics_user_tracking"),
        KANTAR_SIFO_ANALYTICS("kantar_sifo_analytics"),
        RECURRING_RATING_REQUEST("recurring_rating_request");

        companion object {
            fun byId(id: String?): Feature? = entries.firstOrNull { it.id == id }
        }
    }
}
