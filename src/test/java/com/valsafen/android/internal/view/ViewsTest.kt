/*
 * Checks three view helpers under native Robolectric graphics: an overlay manager that places one
 * clickable image per key at fractions of the video view, an image loader that decodes a
 * downloaded bitmap, and a surface cleaner that retries on a released surface.
 */
package com.valsafen.android.internal.view

import android.graphics.*
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.Surface
import java.io.File
import java.time.Duration
import android.view.View
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.valsafen.android.internal.network.NetworkClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ViewsTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun overlayImagesByKey() {
        val overlay = FrameLayout(context)
        val video = View(context).apply { layout(0, 0, 1000, 500) }
        val manager = OverlayManager(overlay)
        manager.update(video)
        val clicked = mutableListOf<String>()
        val box = RectF(0.1f, 0.2f, 0.5f, 0.6f)
        manager.add(ColorDrawable(Color.RED), "logo", box) { clicked.add(it) }
        manager.add(ColorDrawable(Color.BLUE), "logo", box) { clicked.add(it) }
        assertEquals(1, overlay.childCount)
        val image = overlay.getChildAt(0)
        val params = image.layoutParams as FrameLayout.LayoutParams
        // Box fractions times the 1000 x 500 video: left 0.1 x 1000 = 100, top 0.2 x 500 = 100,
        // width 0.4 x 1000 = 400, height 0.4 x 500 = 200. The second add under the same key left
        // only one child.
        assertEquals(listOf(100, 100, 400, 200), listOf(params.leftMargin, params.topMargin, params.width, params.height))
        image.performClick()
        assertEquals(listOf("logo"), clicked)

        video.layout(0, 0, 2000, 1000)
        shadowOf(Looper.getMainLooper()).idle()
        // After the video grows to 2000 wide and the main looper runs, the same box gives 0.4 x
        // 2000 = 800.
        assertEquals(800, image.layoutParams.width)
        manager.remove("logo")
        assertEquals(0, overlay.childCount)
    }

    @Test
    fun imageLoaderDownloads() {
        val file = File(context.cacheDir, "poster.png")
        val source = Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GREEN) }
        file.outputStream().use { source.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // A file URL goes through NetworkClient like a download; native graphics mode keeps real
        // pixels, so the green can be read back.
        val drawable = runBlocking { ImageLoader(NetworkClient()).load(file.toURI().toURL().toString()) } as BitmapDrawable
        assertEquals(listOf(4, 3, Color.GREEN), drawable.bitmap.run { listOf(width, height, getPixel(1, 1)) })
    }

    @Test
    fun surfaceCleanerRetriesLater() {
        // Idling first clears earlier tasks, so the next scheduled task is the cleaner's retry, 50
        // ms ahead.
        val looper = shadowOf(Looper.getMainLooper()).apply { idle() }
        val surface = Surface(SurfaceTexture(0)).apply { release() }
        SurfaceCleaner().clean(surface)
        assertEquals(Duration.ofMillis(50), looper.nextScheduledTaskTime - Duration.ofMillis(SystemClock.uptimeMillis()))
    }
}
