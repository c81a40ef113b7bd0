package unnamed

import se.synenia.media.reader.R

/** Drawable resource ids used by Java and Kotlin code alike. */
object DrawableResources {
    @JvmField val ic_chevron: Int = R.drawable.ic_chevron
}

/** Boolean resource ids; isTablet is true on screens at least 600dp wide. */
object BoolResources {
    @JvmField val isTablet: Int = R.bool.isTablet
}

/** Default color resources for configurable colors. */
object DefaultColors {
    @JvmField val startPageBackgroundDefault: Int = ColorResources.startPageBackgroundDefault
}
