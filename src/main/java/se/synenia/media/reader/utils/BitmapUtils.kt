package se.synenia.media.reader.utils

import android.graphics.Bitmap

/** Bitmap operations for image effects. */
object BitmapUtils {

    /**
     * A blurred copy of [bitmap]: it is scaled by [scale] (0 to 1, smaller blurs more cheaply)
     * and then blurred with three box-blur passes of [radius] pixels, which come close to a
     * Gaussian blur.
     */
    @JvmStatic
    @JvmOverloads
    fun fastBlur(bitmap: Bitmap, scale: Float, radius: Int = 12): Bitmap {
        val width = (bitmap.width * scale).toInt().coerceAtLeast(1)
        val height = (bitmap.height * scale).toInt().coerceAtLeast(1)
        val scaled = Bitmap.createScaledBitmap(bitmap, width, height, true)
        val pixels = IntArray(width * height)
        scaled.getPixels(pixels, 0, width, 0, 0, width, height)
        val buffer = IntArray(pixels.size)
        repeat(3) {
            boxBlur(pixels, buffer, width, height, radius, horizontal = true)
            boxBlur(buffer, pixels, width, height, radius, horizontal = false)
        }
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        result.setPixels(pixels, 0, width, 0, 0, width, height)
        if (scaled !== bitmap) scaled.recycle()
        return result
    }

    /** One pass of a box blur along rows or columns, from [source] into [target]. */
    private fun boxBlur(source: IntArray, target: IntArray, width: Int, height: Int, radius: Int, horizontal: Boolean) {
        val lines = if (horizontal) height else width
        val length = if (horizontal) width else height
        for (line in 0 until lines) {
            var a = 0; var r = 0; var g = 0; var b = 0
            fun index(pos: Int): Int {
                val p = pos.coerceIn(0, length - 1)
                return if (horizontal) line * width + p else p * width + line
            }
            for (i in -radius..radius) {
                val c = source[index(i)]
                a += c ushr 24; r += (c shr 16) and 0xFF; g += (c shr 8) and 0xFF; b += c and 0xFF
            }
            val count = radius * 2 + 1
            for (pos in 0 until length) {
                target[index(pos)] = ((a / count) shl 24) or ((r / count) shl 16) or ((g / count) shl 8) or (b / count)
                val out = source[index(pos - radius)]
                val inc = source[index(pos + radius + 1)]
                a += (inc ushr 24) - (out ushr 24)
                r += ((inc shr 16) and 0xFF) - ((out shr 16) and 0xFF)
                g += ((inc shr 8) and 0xFF) - ((out shr 8) and 0xFF)
                b += (inc and 0xFF) - (out and 0xFF)
            }
        }
    }
}
