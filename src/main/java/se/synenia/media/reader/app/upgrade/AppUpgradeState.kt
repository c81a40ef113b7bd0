package se.synenia.media.reader.app.upgrade

/** Where the in-app upgrade of the app stands. */
data class AppUpgradeState(
    /** True when the store offers a newer version of the app. */
    val isUpgradeAvailable: Boolean = false,
    /** The version code of the running app when the store last offered an upgrade, or 0 when it never has. */
    val checkedVersionCode: Int = 0,
)
