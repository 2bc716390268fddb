/*
 * Renders the adapter classes that stand in for composables under Compose and checks what they
 * show. Each adapter is built with the composable's parameters in positional order, followed by
 * trailing integer masks. It is then invoked with AppComposerImpl wrapping currentComposer and a
 * changed value of 0. Results are checked through semantics nodes, pixels captured with native
 * graphics, layout results passed to a callback, and values read from composition locals inside
 * the content. One test calls TrackColors.resolveColor directly under a provided theme to check
 * elevation tinting.
 */
package app.ui.render

import androidx.activity.ComponentActivity
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.size
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ShapeDefaults
import app.compose.runtime.AppComposableLambda
import app.compose.runtime.AppComposerImpl
import app.compose.ui.DpBox
import app.compose.ui.text.AnnotatedStringBox
import app.compose.ui.text.InlineContentMap
import app.compose.ui.text.TextStyleBox
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import kotlin.math.ln

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RenderTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    /**
     * One corner shape shared by the surface and slider tests.
     */
    private val shape = ShapeDefaults.ExtraSmall

    @Test
    fun textRestartLambdasShowTheirText() {
        val layouts = mutableListOf<TextLayoutResult>()
        // Receives each layout result, so the test can check the style the text was actually laid
        // out with.
        val onLayout: (Any?) -> Any? = { layouts += it as TextLayoutResult }
        // Compose packs a colour into a ULong; the adapters take its raw bits as a Long.
        val red = Color.Red.value.toLong()
        val bold = TextStyleBox(TextStyle(fontWeight = FontWeight.Bold))
        // the mask 0x1E00 gives overflow, softWrap, maxLines and minLines (0, false, 0, 0 here) their defaults
        val plain = StringLayoutAdapter("Kick-off", Modifier.testTag("plain"), red, 0L, null, null, 0L, null, 0L,
            0, false, 0, 0, onLayout, bold, 0, 0, 0x1E00)
        // Takes the same arguments as the plain adapter, except that the text is an
        // AnnotatedStringBox and an inline-content map comes before the layout callback.
        val styled = TextLayoutAdapter(AnnotatedStringBox(AnnotatedString("Full time")), Modifier.testTag("styled"), red, 0L, null,
            null, 0L, null, 0L, 0, false, 0, 0, InlineContentMap(), onLayout, bold, 0, 0, 0x1E00)
        rule.setContent {
            // The second argument is the changed mask; 0 is passed for both adapters.
            plain.invoke(AppComposerImpl.of(currentComposer), 0)
            styled.invoke(AppComposerImpl.of(currentComposer), 0)
        }
        rule.onNodeWithTag("plain").assertTextEquals("Kick-off")
        rule.onNodeWithTag("styled").assertTextEquals("Full time")
        rule.runOnIdle {
            val styles = layouts.map { it.layoutInput.style }
            // Both layouts carry the red from the colour argument merged with the bold weight from
            // the style box.
            assertEquals(listOf(Color.Red to FontWeight.Bold, Color.Red to FontWeight.Bold), styles.map { it.color to it.fontWeight })
            // "Kick-off" fits on a single line at the default width.
            assertEquals(1, layouts[0].lineCount)
        }
    }

    @Test
    fun renderTrackShowsItsContentInTheContentColourAndRestartsOnFocus() {
        var contentColor = Color.Unspecified
        var elevation = 0f
        // Records the content colour and the DpBox provided through TrackColors.defaultProvider,
        // so the test can see what the surface passed down to its content.
        val content = AppComposableLambda.of {
            contentColor = LocalContentColor.current
            elevation = (AppComposerImpl.of(currentComposer).consume(TrackColors.defaultProvider) as DpBox).value
            Text("Live")
        }
        val source = MutableInteractionSource()
        // Red is the surface colour, green the content colour, and 4f the value that reaches the
        // content through defaultProvider.
        val restart = ScaffoldAdapter(Modifier.size(40.dp).testTag("surface"), false, shape, Color.Red.value.toLong(),
            Color.Green.value.toLong(), 1f, null, null, 4f, source, content, 0, 0)
        rule.setContent { restart.invoke(AppComposerImpl.of(currentComposer), 0) }
        rule.onNodeWithText("Live").assertExists()
        rule.runOnIdle { assertEquals(Color.Green to 4f, contentColor to elevation) }
        // disabled: drawn at alpha 0.6 over the white window, and at 0.8 once focused (the restart lambda runs it again)
        fun green() = rule.onNodeWithTag("surface").captureToImage().toPixelMap().let { it[it.width - 3, it.height / 2].green }
        // Red drawn at alpha a over white leaves the green channel at 1 − a, so 0.6 gives 0.4 and
        // 0.8 gives 0.2.
        assertEquals(0.4f, green(), 0.02f)
        // tryEmit delivers the focus interaction without suspending, on the UI thread through
        // runOnIdle.
        rule.runOnIdle { source.tryEmit(FocusInteraction.Focus()) }
        assertEquals(0.2f, green(), 0.02f)
    }

    @Test
    fun onlyTheThemeSurfaceIsTintedByElevation() {
        // The base colour of this theme is black.
        val theme = ThemeColors(0xFF000000, 0xFFFFFFFF)
        val base = theme.baseColor()
        var resolved = listOf<Long>()
        rule.setContent {
            // Provides the theme as the colour scheme, so resolveColor reads its colours from the
            // composition.
            CompositionLocalProvider(ColorSchemes.local.provides(theme).value) {
                val scope = AppComposerImpl.of(currentComposer)
                // Each pair is a colour and an elevation, resolved inside composition.
                resolved = listOf(base to 0f, base to 1f, Color.Red.value.toLong() to 1f).map { TrackColors.resolveColor(it.first, it.second, scope) }
            }
        }
        rule.runOnIdle {
            val (flat, raised, red) = resolved.map { Color(it.toULong()) }
            // At elevation 0 the base stays black, and a colour other than the base (red) is never
            // tinted, even at elevation 1.
            assertEquals(listOf(Color.Black, Color.Red), listOf(flat, red))
            // At elevation 1 the expected red channel is (4.5·ln 2 + 2)/100 ≈ (3.12 + 2)/100 ≈
            // 0.051.
            assertEquals((4.5f * ln(2f) + 2f) / 100f, raised.red, 0.01f)
        }
    }

    @Test
    fun clickableSurfaceRestartsAndClicks() {
        var clicks = 0
        val white = StateStyle(Color.White, Color.White, Color.White, Color.Gray)
        // The first argument is the click callback, which is counted by clicks.
        val restart = SliderAdapter(
            { clicks++ }, Modifier.testTag("button"), true, 0f, TrackStyle(shape, shape, shape, shape),
            PlayerControls(StateStyle(Color.Blue, Color.Cyan, Color.Cyan, Color.Gray), white),
            ShapeStyle(1f, 1.1f, 1f, 1f), TintStyle(null, null, null, null), LayoutStyle(null, null, null, null),
            AppComposableLambda.of { Text("Play") }, 0, 0, 0
        )
        rule.setContent { restart.invoke(AppComposerImpl.of(currentComposer), 0) }
        // One click on the tagged node goes through the adapter's click handling.
        rule.onNodeWithTag("button").performClick()
        rule.onNodeWithText("Play").assertExists()
        rule.runOnIdle { assertEquals(1, clicks) }
    }
}
