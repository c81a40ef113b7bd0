/*
 * Holds the display settings of a text block on the start page: an optional header and body, an
 * alignment, and four DualColor values. Every parameter has a default, so a caller can omit any of
 * them.
 */
package se.synenia.prenly.domain.model.startpage

import se.synenia.prenly.domain.model.color.DualColor

data class TextStartPageComponentParams(val header: String? = null,
                                        val body: String? = null,
                                        val alignment: TextAlignment = TextAlignment.DEFAULT,
                                        val backgroundColor: DualColor = DualColor(),
                                        val headerTextColor: DualColor = DualColor(),
                                        val bodyTextColor: DualColor = DualColor(),
                                        val linkTextColor: DualColor = DualColor(),
                                        ) {

    enum class TextAlignment {
        LEFT, CENTER, RIGHT;

        companion object {
            /**
             * A getter that returns LEFT; the constructor default for alignment reads this value.
             */
            val DEFAULT: TextAlignment
                get() = LEFT
        }
    }

}
