package se.synenia.prenly.domain.model

/** How the app groups titles; jsonValue is the value in the app configuration. */
enum class CollectiveWorkMode(val jsonValue: String?) {
    DEFAULT("default"),
    COLLECTIVE_WORK("collective_work");
}
