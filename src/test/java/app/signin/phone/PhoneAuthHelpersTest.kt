/*
 * Calls the companion helpers of PhoneAuthScreens directly with small hand-built inputs and
 * compares each result against a hand-worked value. Framework objects without public constructors,
 * such as DragEvent, are built by reflection. Kotlin's built-ins supply real function classes for
 * the type substitution case.
 */
package app.signin.phone

import android.view.DragEvent
import app.content.AppDragAndDropEvent
import app.signin.phone.PhoneAuthScreens.Companion.hasAnyValue
import app.signin.phone.PhoneAuthScreens.Companion.toTimeSnapshot
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import expiry.Expiring
import java.io.Closeable
import java.io.IOException
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns
import metrics.OptionalValues
import org.json.JSONObject
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The helpers of PhoneAuthScreens' companion. */
@RunWith(RobolectricTestRunner::class)
class PhoneAuthHelpersTest {
    private val helpers = PhoneAuthScreens

    @Test
    fun closeSwallowsOnlyIOException() {
        helpers.close { throw IOException("gone") }
        helpers.close(null)
        // Any exception from close other than IOException passes through.
        assertThrows(IllegalStateException::class.java) { helpers.close(Closeable { throw IllegalStateException() }) }
    }

    @Test
    fun haltJsonDataCopiesAFlatObject() {
        // Values come back as strings, so the number 2 becomes "2"; a JSON array instead of an
        // object yields an empty map.
        assertEquals(mapOf("a" to "x", "n" to "2"), helpers.haltJsonData("""{"a":"x","n":2}"""))
        assertEquals(emptyMap<String, String>(), helpers.haltJsonData("[1]"))
    }

    @Test
    fun dragPositionPacksXHighAndYLow() {
        // DragEvent has no public constructor, so one is obtained and its coordinates are set
        // through reflection.
        val event = DragEvent::class.java.getDeclaredMethod("obtain").apply { isAccessible = true }.invoke(null) as DragEvent
        for ((field, value) in listOf("mX" to 3f, "mY" to -1f)) {
            DragEvent::class.java.getDeclaredField(field).apply { isAccessible = true }.setFloat(event, value)
        }
        // x's raw float bits fill the upper 32 bits and y's fill the lower; the literal is the raw
        // bit pattern of -1f.
        assertEquals((3f.toRawBits().toLong() shl 32) or 0xBF800000L, helpers.dragPosition(AppDragAndDropEvent(event)))
    }

    @Test
    fun hasAnyValueLooksAtEverySlot() {
        // A value in others or in fourth alone is enough; an empty OptionalValues has none.
        assertTrue(OptionalValues(others = listOf(1)).hasAnyValue())
        assertTrue(OptionalValues(fourth = 4).hasAnyValue())
        assertFalse(OptionalValues().hasAnyValue())
    }

    @Test
    fun toTimeSnapshotTakesOneInstant() {
        val expiresAt = System.currentTimeMillis() + 5_000
        val snapshot = object : Expiring { override fun expiresAtMillis() = expiresAt }.toTimeSnapshot()
        // All times come from one reading: milliseconds times 1,000,000 give nanoseconds, and now
        // plus remaining equals the expiry exactly.
        assertEquals(expiresAt * 1_000_000, snapshot.expiresAtNanos)
        assertEquals(snapshot.remainingMillis * 1_000_000, snapshot.remainingNanos)
        assertEquals(snapshot.expiresAtNanos, snapshot.nowNanos + snapshot.remainingNanos)
        // The expiry is set 5,000 ms ahead and a little time passes before the snapshot, so
        // remaining falls in 4,000..5,000 ms.
        assertTrue(snapshot.remainingMillis in 4_000..5_000)
    }

    @Test
    fun typeParameterSubstitutionPairsParametersInOrder() {
        val builtIns = DefaultBuiltIns()
        // Parameters pair by position: index 1 of the first, R, maps to index 1 of the second, P2.
        // The second's index 2 is not a key, so it has no substitution.
        val (from, to) = builtIns.getFunction(1) to builtIns.getFunction(2) // <P1, R> and <P1, P2, R>
        val substitution = helpers.typeParameterSubstitution(from, to)
        assertEquals(to.declaredTypeParameters[1].defaultType, substitution.get(from.declaredTypeParameters[1].typeConstructor)!!.type)
        assertNull(substitution.get(to.declaredTypeParameters[2].typeConstructor))
    }

    @Test
    fun approximateCubeRootAndLerp() {
        // Both signs work: 27 gives 3 and -0.125 gives -0.5, within 0.001.
        assertEquals(3f, helpers.approximateCubeRoot(27f), 1e-3f)
        assertEquals(-0.5f, helpers.approximateCubeRoot(-0.125f), 1e-3f)
        // 10 + (20 - 10) × 0.25 = 12.5, and a fraction of 1.5 extrapolates to 25 with no clamping.
        assertEquals(12.5f, helpers.lerp(10f, 20f, 0.25f), 0f)
        assertEquals(25f, helpers.lerp(10f, 20f, 1.5f), 0f)
    }

    @Test
    fun componentOfUnwrapsHolders() {
        val component = object : GeneratedComponent {}
        // Two manager layers wrap the component, and componentOf unwraps them until it reaches an
        // instance of the requested class; a plain string fails with IllegalStateException.
        val holder = object : GeneratedComponentManager<Any> { override fun generatedComponent(): Any = object : GeneratedComponentManager<Any> { override fun generatedComponent(): Any = component } }
        assertSame(component, helpers.componentOf(GeneratedComponent::class.java, holder))
        assertThrows(IllegalStateException::class.java) { helpers.componentOf(GeneratedComponent::class.java, "no holder") }
    }

    @Test
    fun findValueAtPathEntersObjectsAndFirstArrayElements() {
        val json = JSONObject("""{"a":[{"b":{"c":5}},{"b":{"c":6}}]}""")
        // Arrays are entered at their first element, so the path reaches 5, not 6; a missing key,
        // or index 1 on a one-step path, gives null.
        assertEquals(5, helpers.findValueAtPath(json, listOf("a", "b", "c"), 0))
        assertNull(helpers.findValueAtPath(json, listOf("a", "x", "c"), 0))
        assertNull(helpers.findValueAtPath(json, listOf("a"), 1))
    }
}
