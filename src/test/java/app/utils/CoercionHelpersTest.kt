/*
 * Checks CoercionHelpers, a set of utilities. They step and bound integer ranges, and clamp values
 * of int, double, comparable, long-range and custom floating-point ranges. They also parse class
 * ids and glob patterns, and build and compare round rects. Further helpers log under a prefixed
 * tag, pick a guide program's index by time and schedule a unique background upload worker. Each
 * test calls the helpers directly and checks returned values, captured log entries or the
 * WorkManager records.
 */
package app.utils

import android.os.Build
import android.util.Log
import androidx.compose.ui.focus.FocusRequester
import androidx.test.core.app.ApplicationProvider.getApplicationContext
import androidx.work.*
import androidx.work.impl.WorkManagerImpl
import app.compose.ui.RoundRectBox
import com.datadog.android.api.InternalLogger
import com.datadog.android.core.UploadWorker
import guide.*
import java.util.concurrent.*
import kotlin.jvm.internal.Ref
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.*
import org.robolectric.util.ReflectionHelpers.setStaticField
import kotlin.reflect.jvm.internal.impl.name.ClassId

@RunWith(RobolectricTestRunner::class)
class CoercionHelpersTest {
    private val h = CoercionHelpers

    @Test
    fun rangesAndCoerceIn() {
        val stepped = h.withStep(1..9, 3)
        val down = h.withStep(10 downTo 1, 3)
        val until = h.rangeUntil(2, 5)
        // Stepping 1..9 by 3 gives 1, 4, 7, so last is 7. 10 downTo 1 by 3 gives 10, 7, 4, 1 with
        // step −3. rangeUntil(2, 5) is 2..4.
        assertEquals(listOf(1, 7, 3, 10, 1, -3, 2, 4, 1), listOf(stepped.first, stepped.last, stepped.step, down.first, down.last, down.step, until.first, until.last, until.step))
        assertThrows(IllegalArgumentException::class.java) { h.withStep(1..9, 0) }
        // No Int lies below Int.MIN_VALUE, so the shared empty range is returned.
        assertSame(IntRange.EMPTY, h.rangeUntil(0, Int.MIN_VALUE))

        // 5 is clamped down to 3, 0 up to 1, and 2 is kept.
        assertEquals(listOf(3, 1, 2), listOf(5, 0, 2).map { h.coerceInInt(it, 1, 3) })
        // NaN is passed through, not clamped.
        assertTrue(h.coerceInDouble(Double.NaN, 0.0, 1.0).isNaN())
        // "m" is after "k", so it becomes "k"; 7 becomes 3 in 1..3.
        assertEquals(listOf("k", 3L), listOf(h.coerceInComparable("m", "a", "k"), h.coerceInLongRange(1L..3L, 7)))
        val unit = object : FloatingPointRange {
            override val start = 0.0
            override fun endInclusive() = 1.0
            // The clamp compares through lessThanOrEquals, which this range defines.
            override fun lessThanOrEquals(x: Comparable<*>?, y: Comparable<*>?) = (x as Double) <= (y as Double)
        }
        assertEquals(listOf(0.0, 1.0, 0.25), listOf(-2.0, 3.0, 0.25).map { h.coerceInRange(it, unit) })
        val error = assertThrows(IllegalArgumentException::class.java) { h.coerceInInt(0, 3, 1) }
        // A minimum above the maximum is rejected before any value is compared.
        assertEquals("Cannot coerce value to an empty range: maximum 1 is less than minimum 3.", error.message)
    }

    @Test
    fun classIdsGlobsAndRoundRects() {
        fun parts(id: ClassId) = listOf(id.packageFqName.asString(), id.relativeClassName.asString(), id.isLocal)
        // "/" separates package segments and "." nested class names; a leading "." marks the id as
        // local.
        assertEquals(listOf("kotlin.collections", "Map.Entry", false, "app", "Local", true),
            parts(h.parseClassId("kotlin/collections/Map.Entry")) + parts(h.parseClassId(".app/Local")))

        // A lone "*" gives null, not a pattern.
        assertNull(h.parseGlobPattern("*"))
        val exact = h.parseGlobPattern("live.m3u8")!!
        val glob = h.parseGlobPattern("seg-?.*")!!
        // "." matches only itself, so "livexm3u8" and "seg-1xts" fail, and "?" matches exactly one
        // character, so "seg-12.ts" fails.
        assertEquals(listOf(true, false, true, false, false),
            listOf(exact.matches("live.m3u8"), exact.matches("livexm3u8")) + listOf("seg-1.ts", "seg-12.ts", "seg-1xts").map(glob::matches))

        // Packs x's float bits into the high 32 bits and y's into the low 32.
        fun radius(x: Float, y: Float) = (x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xffffffffL)
        val rect = h.roundRectWithRadius(0f, 0f, 10f, 20f, radius(4f, 4f))
        // The one radius is copied to all four corners.
        assertEquals(List(4) { radius(4f, 4f) }, listOf(rect.topLeftCornerRadius, rect.topRightCornerRadius, rect.bottomRightCornerRadius, rect.bottomLeftCornerRadius))
        // Uniform needs all four corners equal and x equal to y: (4, 2) on every corner fails, and
        // so does a zero bottom-left corner.
        assertEquals(listOf(true, false, false), listOf(rect, h.roundRectWithRadius(0f, 0f, 10f, 20f, radius(4f, 2f)),
            RoundRectBox(0f, 0f, 1f, 1f, rect.topLeftCornerRadius, rect.topLeftCornerRadius, rect.topLeftCornerRadius, 0L)).map(h::hasUniformRadii))
    }

    @Test
    fun logsGoUnderThePrefixedTagCutTo23CharactersBeforeO() {
        // The component tag gets the "TRuntime." prefix; debug output for it is enabled so it is
        // captured.
        ShadowLog.setLoggable("TRuntime.Upload", Log.DEBUG)
        // The format string is filled with the number, giving "retry 3".
        h.logDebug(3, "Upload", "retry %d")
        h.logError("Upload", "failed", null)
        assertEquals(listOf(Log.DEBUG to "retry 3", Log.ERROR to "failed"), ShadowLog.getLogsForTag("TRuntime.Upload").map { it.type to it.msg })
        assertEquals("TRuntime.AVeryLongComponentName", h.logTag("AVeryLongComponentName"))
        val sdk = Build.VERSION.SDK_INT
        // N_MR1 is below O, so the tag is cut to 23 characters: the 9 of "TRuntime." plus 14 of
        // the name.
        setStaticField(Build.VERSION::class.java, "SDK_INT", Build.VERSION_CODES.N_MR1)
        try {
            assertEquals("TRuntime.AVeryLongCompo", h.logTag("AVeryLongComponentName"))
        } finally {
            // Restored in finally so later tests see the real SDK level.
            setStaticField(Build.VERSION::class.java, "SDK_INT", sdk)
        }
    }

    @Test
    fun programIndexIsTheLiveOneElseTheLatestEndedElseTheFirstAllowed() {
        fun p(start: Long, end: Long, excluded: Boolean = false) = ProgramItem(Program("p", start, end, excluded))
        val day = listOf(p(0, 10), p(10, 20), p(20, 30, true), p(30, 40))
        // At 10 the second program has just started. At 25 the live program is excluded, so the
        // latest ended allowed one (index 1) is used. At 30 the fourth starts.
        assertEquals(listOf(1, 1, 3), listOf(10L, 25L, 30L).map { h.findProgramIndex(it, day) })
        // At 15 nothing is live and two end at 10, and the first of them (0) wins. At 5 the live
        // one is excluded and none has ended, so the first allowed (1) is used. With only excluded
        // programs the result is 0.
        assertEquals(listOf(0, 1, 0), listOf(h.findProgramIndex(15, listOf(p(0, 10), p(5, 10), p(20, 30))),
            h.findProgramIndex(5, listOf(p(0, 10, true), p(20, 30))), h.findProgramIndex(50, listOf(p(0, 10, true)))))
        // a requester that no cell holds: the request fails quietly
        h.requestFocusAt(Ref.IntRef(), Ref.IntRef(), FocusRequester(), emptyList<Any>(), 0, day, 15)
    }

    @Test
    fun uploadWorkerIsEnqueuedAsUniqueDelayedWork() {
        val context = getApplicationContext<android.content.Context>()
        if (!WorkManager.isInitialized()) WorkManager.initialize(context, Configuration.Builder().build())
        h.scheduleUploadWorker(context, "main", InternalLogger.UNBOUND)
        // single() asserts that the unique work name holds exactly one entry.
        val work = WorkManager.getInstance(context).getWorkInfosForUniqueWork("DatadogUploadWorker").get().single()
        // The worker waits 5 s, needs a non-roaming network, and is tagged with the instance name.
        assertEquals(listOf(WorkInfo.State.ENQUEUED, 5000L, NetworkType.NOT_ROAMING, true),
            listOf(work.state, work.initialDelayMillis, work.constraints.requiredNetworkType, "DatadogBackgroundUpload/main" in work.tags))
        // The work spec is read on a single-thread executor; get() waits for the result.
        val spec = Executors.newSingleThreadExecutor().submit<androidx.work.impl.model.WorkSpec?> {
            WorkManagerImpl.getInstance(context).workDatabase.workSpecDao().getWorkSpec(work.id.toString())
        }.get()!!
        // The instance name reaches the worker through its input data.
        assertEquals(listOf(UploadWorker::class.java.name, "main"), listOf(spec.workerClassName, spec.input.getString("_dd.sdk.instanceName")))
    }
}
