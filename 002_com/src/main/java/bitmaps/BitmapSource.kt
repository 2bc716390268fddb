package bitmaps

import android.graphics.Bitmap

/** Gives bitmaps of a size and config: [createBitmap] with cleared pixels, [createBitmapFallback] with any content. */
interface BitmapSource {
    fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap

    fun createBitmapFallback(width: Int, height: Int, config: Bitmap.Config): Bitmap
}
