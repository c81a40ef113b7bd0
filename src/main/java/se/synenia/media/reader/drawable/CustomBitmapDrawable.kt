package se.synenia.media.reader.drawable

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable

/** A bitmap drawable drawn with filtering and anti-aliasing, so scaled issue images stay smooth. */
class CustomBitmapDrawable private constructor(bitmap: Bitmap) : BitmapDrawable(Resources.getSystem(), bitmap) {
    init {
        setAntiAlias(true)
        isFilterBitmap = true
        setDither(true)
    }

    companion object {
        @JvmStatic
        fun create(bitmap: Bitmap): CustomBitmapDrawable = CustomBitmapDrawable(bitmap)
    }
}
