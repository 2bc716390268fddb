/*
 * Tests TextRenderer's helpers and the emoji load state under Robolectric with native graphics.
 * Paint alpha is set from a float and read back, and styles are classified by their emoji support
 * match. Two real paragraphs are drawn onto an ImageBitmap and the ink is checked band by band.
 * EmojiCompat is set up with a loader that fails, so EmojiLoadState stays hidden until
 * VisibilityController marks it loaded.
 */
package app.ui.state

import android.os.Looper
import android.text.TextPaint
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Canvas
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.Paragraph
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.createFontFamilyResolver
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.sp
import androidx.emoji2.text.EmojiCompat
import androidx.test.core.app.ApplicationProvider
import app.compose.ui.graphics.BrushBox
import app.compose.ui.graphics.CanvasBox
import app.compose.ui.text.MultiParagraphBox
import app.compose.ui.text.TextStyleBox
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TextRendererTest {
    @Test
    fun paintAlphaIgnoresNaNAndIsClampedAndScaled() {
        val paint = TextPaint().apply { alpha = 7 }
        // The alpha is read after each call, so NaN keeps the earlier 7. 0.5 × 255 = 127.5 becomes
        // 128, 3 is clamped to 255 and −1 to 0.
        val alphas = listOf(Float.NaN, 0.5f, 3f, -1f).map { TextRenderer.setPaintAlpha(paint, it); paint.alpha }
        assertEquals(listOf(7, 128, 255, 0), alphas)
    }

    @Test
    fun onlyEmojiSupportNoneLeavesTextUndecorated() {
        fun style(match: EmojiSupportMatch) = TextStyleBox(TextStyle(platformStyle = PlatformTextStyle(emojiSupportMatch = match)))
        // EmojiSupportMatch.None is the only match for which isNotDecorated returns false; All and
        // the default style return true.
        assertFalse(TextRenderer.isNotDecorated(style(EmojiSupportMatch.None)))
        assertTrue(TextRenderer.isNotDecorated(style(EmojiSupportMatch.All)))
        assertTrue(TextRenderer.isNotDecorated(TextStyleBox(TextStyle())))
    }

    @Test
    fun paragraphsAreDrawnOneBelowTheOther() {
        val resolver = createFontFamilyResolver(ApplicationProvider.getApplicationContext<android.content.Context>())
        // A single "M" at 20 sp, density 1 and at most 100 px wide, so its line height in pixels
        // is easy to scan.
        fun paragraph() = Paragraph(text = "M", style = TextStyle(fontSize = 20.sp), constraints = Constraints(maxWidth = 100), density = Density(1f), fontFamilyResolver = resolver, spanStyles = emptyList(), placeholders = emptyList())
        val first = paragraph()
        val image = ImageBitmap(100, 100)
        // The paragraphs are drawn with a black brush at full alpha, each one below the one before
        // it.
        TextRenderer.drawChildren(MultiParagraphBox(listOf(first, paragraph())), CanvasBox(Canvas(image)), BrushBox(SolidColor(Color.Black)), 1f, null, null, null)
        val pixels = image.toPixelMap()
        val h = first.height.toInt()
        // Looks for a pixel with alpha above 0.5 in the left 40 px of a band h pixels tall
        // starting at top; y is kept under the 100 px image height.
        fun inkIn(top: Int) = (top until top + h).any { y -> y < 100 && (0 until 40).any { x -> pixels[x, y].alpha > 0.5f } }
        // There is ink in the first two bands and none in the third, because there are only two
        // paragraphs.
        assertEquals(listOf(true, true, false), listOf(0, h, 2 * h).map(::inkIn))
    }

    @Test
    fun emojiLoadStateFollowsEmojiCompat() {
        // The loader fails as soon as it is called, and the manual strategy delays loading until
        // load() is called below.
        EmojiCompat.init(object : EmojiCompat.Config({ it.onFailed(IllegalStateException("no font")) }) {}
            .setMetadataLoadStrategy(EmojiCompat.LOAD_STRATEGY_MANUAL))
        val status = EmojiLoadState(17)
        val loaded = status.loadState()
        EmojiCompat.get().load()
        // Idling the main looper runs the failure callbacks that EmojiCompat posted.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(loaded.value)
        // After the failure the status holds the shared hiddenState.
        assertSame(TextRenderer.hiddenState, status.state)

        val visible = mutableStateOf(false)
        // loaded() sets the controller's visible state and the status state to true.
        VisibilityController(visible, status).loaded()
        assertTrue(visible.value)
        assertTrue(status.state!!.value)
    }
}
