/*
 * Checks the cases of SwitchAction, which picks its behaviour from an integer kind and two untyped
 * arguments. The private run helper builds and invokes one action per call. The first test covers
 * kinds that change state they are given: a screen leaving flag, a navigation back stack, a
 * transition set, an int counter with a boolean, a selected tab with an event queue, a cancelled
 * load job, and a tracked-task callback. The second covers kinds that return a value: transformed
 * styled text, a parse error message, shared preferences, a datastore file, every element of a
 * hashed set, and JSON name maps built from serial descriptors.
 */
package app.ui.modifier

import android.content.Context
import androidx.collection.mutableScatterSetOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.test.core.app.ApplicationProvider
import annotations.StyledTextCache
import annotations.TextTransformScope
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.descriptors.element
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNames
import kotlinx.serialization.json.JsonNamingStrategy
import main.MainViewModel
import main.Tab
import main.UiStates
import navigation.BackStackEntry
import navigation.Navigator
import navigation.NavigatorState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import runtime.IntStateImpl
import screen.ScreenModel
import screen.ScreenState
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SwitchActionTest {
    /**
     * A new SwitchAction is built for each call, and whatever invoke returns is handed back, so
     * kinds that compute a value can be asserted directly.
     */
    private fun run(kind: Int, first: Any?, second: Any?) = SwitchAction(kind, first, second).invoke()

    @Test
    fun stateKindsChangeTheirState() {
        val (a, b, c) = listOf("a", "b", "c").map(::BackStackEntry)
        val stack = NavigatorState(listOf(a, b, c))
        val screen = ScreenModel(ScreenState("data", page = 2))
        // Kind 3 sets leaving on the screen state and keeps its other fields, and it pops the top
        // entry, so [a, b, c] becomes [a, b].
        run(3, screen, Navigator(stack))
        assertEquals(ScreenState("data", page = 2, leaving = true), screen.state.value)
        assertEquals(listOf(a, b), stack.backStack.value)
        // Kind 7 pops the stack up to and including the given entry; c is no longer on the stack,
        // so nothing changes.
        run(7, stack, c)
        assertEquals(listOf(a, b), stack.backStack.value)
        // With a, the entry at the bottom, the pop removes both a and b and leaves the stack
        // empty.
        run(7, stack, a)
        assertEquals(emptyList<BackStackEntry>(), stack.backStack.value)
        val host = navhost.HostState().apply { updateEntry(b, true) }
        // Kind 8 takes b out of the host's in-transition set, which updateEntry(b, true) had put
        // it in.
        run(8, host, b)
        assertEquals(emptySet<BackStackEntry>(), host.inTransition.value)

        val counter = IntStateImpl(4)
        val flag = mutableStateOf(true)
        // Kind 9 raises the counter from 4 to 5 and clears the flag.
        run(9, counter, flag)
        assertEquals(5, counter.intValue)
        assertFalse(flag.value)

        val main = MainViewModel()
        val tab = mutableStateOf(Tab.HOME)
        var next = 0
        // Kind 5 queues a FavoritesEvent on the view model's event channel and moves the tab from
        // HOME to FAVORITES.
        run(5, main, tab)
        assertTrue(main.events.tryReceive().getOrNull() is events.FavoritesEvent)
        assertEquals(Tab.FAVORITES, tab.value)
        val job = Job()
        main.loadJob = job
        main.uiState.value = UiStates.LOADING
        // Kind 6 cancels the running load job, clears loadJob, resets the UI state from LOADING to
        // IDLE and calls the callback once.
        run(6, main, { next++ })
        assertTrue(job.isCancelled && main.loadJob == null && main.uiState.value == UiStates.IDLE && next == 1)

        val tasks = tasks.TaskTracker()
        tasks.counter.set(1)
        run(18, tasks, { next++ })
        tasks.counter.set(0)
        run(18, tasks, { next++ })
        // next was 1 after kind 6, and it is 2 here, so only one of the two kind-18 runs (tracker
        // counter 1, then 0) called its callback.
        assertEquals(2, next)
    }

    @Test
    fun dataKindsBuildWhatTheirCallersNeed() {
        val cache = StyledTextCache(AnnotatedString("link"))
        // Each transform rewrites the scope's text in place, here to upper case.
        cache.transforms += { s -> (s as TextTransformScope).text = AnnotatedString(s.text!!.text.uppercase()) }
        // Kind 12 applies the cache's transforms to the cache's own text ("link"), not to the text
        // passed in, and stores the result in cachedText.
        assertEquals(AnnotatedString("LINK"), run(12, cache, AnnotatedString("plain")))
        assertEquals(AnnotatedString("LINK"), cache.cachedText)
        // With no cache the passed text comes back unchanged.
        assertEquals(AnnotatedString("plain"), run(12, null, AnnotatedString("plain")))
        val found = Ref.IntRef().apply { element = 3 }
        // Kind 13 builds the message from the found count (3) and the run lengths 4 and 2, which
        // together make the 6 digits required.
        assertEquals("Only found 3 digits in a row, but need to parse a number with exactly 6 digits: [4 digits, 2 digits]",
            run(13, found, parsing.DigitRun(listOf(4, 2))))
        val context = ApplicationProvider.getApplicationContext<Context>()
        // assertSame holds because getSharedPreferences returns one instance per name.
        assertSame(context.getSharedPreferences("p", Context.MODE_PRIVATE), run(14, context, "p"))
        // Kind 16 puts the file at datastore/<name>.preferences_pb under filesDir.
        assertEquals(File(context.filesDir, "datastore/s.preferences_pb"), run(16, context, prefs.PreferencesSpec("s")))
        val seen = mutableListOf<Any?>()
        // Kind 19 reports each of the 20 elements to the recorder; set order is not fixed, so the
        // check sorts first.
        run(19, collection.HashedSet(mutableScatterSetOf(*(1..20).toList().toTypedArray())), runtime.ReadRecorder { seen += it })
        assertEquals((1..20).toList(), seen.sortedBy { it as Int })

        val level = enums.EnumValuesSerializer("Level", Level.values()).descriptor
        val item = buildClassSerialDescriptor("Item") {
            element<String>("itemName", listOf(JsonNames("label")))
            element<Int>("itemCount")
        }
        val snake = Json { namingStrategy = JsonNamingStrategy.SnakeCase }
        // Kind 20 maps each JSON name to its element index: the alternate name "label" and the
        // snake-cased "item_name" both give 0, and "item_count" gives 1.
        assertEquals(mapOf("label" to 0, "item_name" to 0, "item_count" to 1), run(20, item, snake))
        // An enum descriptor with no alternate names and the default Json gives an empty map.
        assertEquals(emptyMap<String, Int>(), run(20, level, Json))
        // Kind 21 returns one transformed name per element, in element order.
        assertEquals(listOf("ITEMNAME", "ITEMCOUNT"), (run(21, item, json.NameTransformer { n, _ -> n.uppercase() }) as Array<*>).toList())
        // A transformer that gives two elements the same name makes kind 21 throw NamingException.
        assertTrue(runCatching { run(21, item, json.NameTransformer { _, _ -> "same" }) }.exceptionOrNull() is naming.NamingException)
    }

    /**
     * Gives the enum descriptor its two element names.
     */
    enum class Level { LOW, HIGH }
}
