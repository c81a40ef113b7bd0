package unnamed

/** Which handler takes the CMP's custom actions. */
enum class ConfigActionHandler { OBLERA, NONE }
