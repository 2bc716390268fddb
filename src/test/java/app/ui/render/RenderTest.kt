package app.ui.render

import androidx.activity.ComponentActivity
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertTextEquals
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RenderTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    @Test
    fun textRestartLambdasShowTheirText() {
        val layouts = mutableListOf<TextLayoutResult>()
        val onLayout = dc.k_2 { layouts += it as TextLayoutResult }
        val red = Color.Red.value.toLong()
        val bold = V0.N_2(TextStyle(fontWeight = FontWeight.Bold))
        // the mask 0x1E00 gives overflow, softWrap, maxLines and minLines (0, false, 0, 0 here) their defaults
        val plain = StringLayoutAdapter("Kick-off", l0.m(Modifier.testTag("plain")), red, 0L, null, null, 0L, null, 0L,
            0, false, 0, 0, onLayout, bold, 0, 0, 0x1E00)
        val styled = TextLayoutAdapter(V0.g_2(AnnotatedString("Full time")), l0.m(Modifier.testTag("styled")), red, 0L, null,
            null, 0L, null, 0L, 0, false, 0, 0, Qb.v_2(), onLayout, bold, 0, 0, 0x1E00)
        rule.setContent {
            plain.invoke(X.s_2.of(currentComposer), 0)
            styled.invoke(X.s_2.of(currentComposer), 0)
        }
        rule.onNodeWithTag("plain").assertTextEquals("Kick-off")
        rule.onNodeWithTag("styled").assertTextEquals("Full time")
        rule.runOnIdle {
            val styles = layouts.map { it.layoutInput.style }
            assertEquals(listOf(Color.Red to FontWeight.Bold, Color.Red to FontWeight.Bold), styles.map { it.color to it.fontWeight })
            assertEquals(1, layouts[0].lineCount)
        }
    }
}
