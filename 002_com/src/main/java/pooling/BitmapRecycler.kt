package pooling

import android.graphics.Bitmap

/** Takes back a bitmap its user is done with. */
interface BitmapRecycler {
    fun recycleBitmap(bitmap: Bitmap)
}
