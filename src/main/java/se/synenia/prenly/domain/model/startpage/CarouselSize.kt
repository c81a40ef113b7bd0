package se.synenia.prenly.domain.model.startpage

/** The size of a carousel's cells; the lower-case names are the configuration's values. */
enum class CarouselSize {
    small,
    medium,
    large,
    xlarge,
}
