/*
 * The result of loading an image: still loading, a bitmap, or the error that stopped it.
 */
package se.synenia.media.reader.widget.startpage

import android.graphics.Bitmap

sealed interface ImageLoadingResult {
    data object Loading : ImageLoadingResult

    data class Success(val bitmap: Bitmap) : ImageLoadingResult

    data class Error(val throwable: Throwable) : ImageLoadingResult
}
