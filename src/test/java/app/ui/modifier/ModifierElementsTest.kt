/*
 * Robolectric Compose tests of custom modifier elements: the indication element's node swap and
 * its equality, the painter element's drawing and its equality, and a switch action that reads a
 * composition local and moves focus. Logging nodes write attach and detach lines to log, and made
 * gives each new node the next number, so the assertions can tell one node from the next.
 */
package app.ui.modifier

import androidx.activity.ComponentActivity
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.toPixelMap
import androidx.compose.ui.layout.LocalPinnableContainer
import androidx.compose.ui.layout.PinnableContainer
import androidx.compose.ui.node.ModifierNodeElement
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModifierElementsTest {
    @get:Rule
    val rule = createAndroidComposeRule<ComponentActivity>()

    private val log = mutableListOf<String>()
    private var made = 0

    /** Its nodes log when they attach and detach. */
    private inner class Logging : Indication {
        /**
         * Each node takes the next number when it is created and logs attach and detach with it.
         */
        override fun createNode(interactionSource: InteractionSource) = object : Modifier.Node() {
            val id = ++made
            override fun onAttach() { log += "attach $id" }
            override fun onDetach() { log += "detach $id" }
        }
    }

    @Test
    fun indicationElementSwapsItsNodeOnUpdate() {
        val source = MutableInteractionSource()
        var indication: Indication by mutableStateOf(Logging())
        rule.setContent { Box(Modifier.size(10.dp).then(IndicationElement(source, indication))) }
        // A new, unequal Indication updates the element, which detaches node 1 and attaches a new
        // node 2 instead of reusing the old one.
        rule.runOnIdle { indication = Logging() }
        rule.runOnIdle { assertEquals(listOf("attach 1", "detach 1", "attach 2"), log) }

        val same = Logging()
        val element = IndicationElement(source, same)
        // Equality and hashCode follow the source and the indication. Logging keeps identity
        // equality, so a different instance makes the elements unequal.
        assertEquals(element, IndicationElement(source, same))
        assertEquals(element.hashCode(), IndicationElement(source, same).hashCode())
        assertNotEquals(element, IndicationElement(source, Logging()))
        // The inspector name is "indication", and its properties list the source, then the
        // indication.
        assertEquals("indication", element.nameFallback)
        assertEquals(listOf("interactionSource" to source, "indication" to same), element.inspectableElements.map { it.name to it.value }.toList())
    }

    @Test
    fun painterElementFillsItsShapeAndUpdatesOnChange() {
        // Color.Red.value is the packed color, passed as a Long; with no brush the box is painted
        // solid red.
        var element by mutableStateOf(PainterElement(Color.Red.value.toLong(), null, RectangleShape))
        rule.setContent { Box(Modifier.size(20.dp).testTag("box").then(element)) }
        val red = rule.onNodeWithTag("box").captureToImage().toPixelMap()
        assertEquals(Color.Red, red[1, 1])

        // A brush with CircleShape makes the centre blue, while the corner outside the circle is
        // not.
        rule.runOnIdle { element = PainterElement(brush = SolidColor(Color.Blue), shape = CircleShape) }
        val circle = rule.onNodeWithTag("box").captureToImage().toPixelMap()
        assertEquals(Color.Blue, circle[circle.width / 2, circle.height / 2])
        assertNotEquals(Color.Blue, circle[0, 0])

        // The element equals a fresh one built from equal parts, and adding a color makes them
        // differ.
        assertEquals(element, PainterElement(brush = SolidColor(Color.Blue), shape = CircleShape))
        assertEquals(element.hashCode(), PainterElement(brush = SolidColor(Color.Blue), shape = CircleShape).hashCode())
        assertNotEquals(element, PainterElement(Color.Red.value.toLong(), SolidColor(Color.Blue), CircleShape))
    }

    @Test
    fun switchActionsReadALocalAndMoveFocus() {
        // A container whose pin returns a handle that does nothing, provided through
        // LocalPinnableContainer.
        val container = object : PinnableContainer { override fun pin() = PinnableContainer.PinnedHandle {} }
        val reader = LocalReaderNode()
        // Every create returns the same reader node, so the test can read its value once it is
        // attached. Identity equality means a new element is never equal to this one.
        val element = object : ModifierNodeElement<LocalReaderNode>() {
            override fun create() = reader
            override fun update(node: LocalReaderNode) {}
            override fun equals(other: Any?) = other === this
            override fun hashCode() = 0
        }
        val focus = FocusRequester()
        // count starts at 0; invoking the action raises it to 1.
        val count = runtime.IntStateImpl(0)
        rule.setContent {
            CompositionLocalProvider(LocalPinnableContainer provides container) {
                Box(element.size(10.dp).focusRequester(focus).testTag("box").focusable())
            }
        }
        // The reader holds the provided container. Invoking SwitchAction with 4 and the focus
        // requester then moves focus to the box.
        rule.runOnIdle { assertSame(container, reader.value); SwitchAction(4, focus, count).invoke() }
        rule.onNodeWithTag("box").assertIsFocused()
        assertEquals(1, count.intValue)
    }
}
