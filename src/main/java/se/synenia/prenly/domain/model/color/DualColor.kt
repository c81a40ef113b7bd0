package se.synenia.prenly.domain.model.color

data class DualColor(
    val lightColor: String? = null,
    val darkColor: String? = null
) {
    /**
     * Own non-null colors win and each null side is taken from other, e.g. (A, null) with (B, C)
     * gives (A, C).
     */
    fun fallbackTo(other: DualColor): DualColor {
        return copy(
            lightColor = lightColor ?: other.lightColor,
            darkColor = darkColor ?: other.darkColor
        )
    }

    companion object {
        // True when at least one of the two colors is missing and may be filled from another color.
        fun DualColor?.canFallback(): Boolean {
            // A null receiver returns true; the darkColor check runs only when the receiver is
            // non-null.
            return this?.lightColor == null || this.darkColor == null
        }
    }
}
