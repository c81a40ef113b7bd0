package se.synenia.media.reader.widget.startpage

import se.synenia.media.reader.R
import se.synenia.prenly.domain.model.startpage.CarouselSize
import se.synenia.prenly.domain.model.startpage.CarouselStartPageComponentParams

internal fun CarouselStartPageComponentParams?.placeHolderResource(): Int {
    // Both a null receiver and a null size give 0, not a drawable id. xlarge reuses the large
    // placeholder.
    return when (this?.sizeEnum) {
        CarouselSize.small -> R.drawable.small_carousel_component_placeholder
        CarouselSize.medium -> R.drawable.medium_carousel_component_placeholder
        CarouselSize.large, CarouselSize.xlarge -> R.drawable.large_carousel_component_placeholder
        null -> 0
    }
}
