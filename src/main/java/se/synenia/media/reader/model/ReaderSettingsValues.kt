/*
 * Holds the reader's chosen text layout, display mode, TTS flag and typeface.
 */
package se.synenia.media.reader.model

import android.graphics.Typeface

data class ReaderSettingsValues(
    val textSizeFactor: Float,
    val lineSpacing: Float,
    val lineWidth: Float,
    @JvmField val displayMode: AppDisplayMode,
    val isTtsEnabled: Boolean,
    @JvmField val typeface: Typeface
) {
    /**
     * Twice the scaled BODY size, so the spacing follows the text size factor.
     */
    fun paragraphSpacing() =
        ReaderParagraphStyle.BODY.getTextSize(textSizeFactor) * 2
}
