/*
 * Unit tests under Robolectric for the shared UI helpers: count deltas on status items, text and
 * enum mappings, app-op permission checks, Kotlin reflection descriptors, font matching, log-level
 * filtering, byte-array joins and walks over a hand-built slot table. Each test builds its own
 * inputs and asserts on return values, object identity, captured Android logs or calls recorded by
 * a proxy logger. The only state the tests share is the application context, and only the
 * permission test changes it.
 */
package app.ui

import android.Manifest
import android.app.AppOpsManager
import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Process
import android.util.Log
import androidx.collection.MutableIntObjectMap
import androidx.collection.mutableObjectListOf
import androidx.compose.runtime.Recomposer
import androidx.compose.ui.geometry.CornerRadius
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.provider.FontsContractCompat.FontInfo
import androidx.test.core.app.ApplicationProvider
import app.compose.runtime.CompositionContextHolder
import app.compose.runtime.ReferenceKey
import app.compose.runtime.RememberObserverHolder
import app.compose.runtime.SlotReader
import app.compose.runtime.SlotTable
import app.compose.runtime.SlotWriter
import app.tv.R
import app.tv.ui.ContentUiHelpers.Companion as H
import app.tv.ui.ContentUiHelpers.Companion.safeCopyOfRange
import app.ui.status.*
import com.bumptech.glide.Priority
import com.datadog.android.api.InternalLogger
import java.util.concurrent.FutureTask
import app.compose.runtime.CompositionTrace.Frame
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.jvm.internal.impl.builtins.DefaultBuiltIns
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.*
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.FqName
import org.junit.Assert.*
import java.lang.reflect.Proxy
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ScreenHelpersTest {
    /**
     * Robolectric's application context; shadowOf on it grants permissions, and its AppOpsManager
     * accepts mode changes for this app's uid and package.
     */
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun deltasChangeTheMatchingCountsOnly() {
        val home = StatusItem("home_42", "mud-hens", primaryId = 11, secondaryId = 7, primaryCount = 3, secondaryCount = 1)
        val locked = StatusItem("team_42", "bisons", locked = true, primaryCount = 1)
        val items = listOf(home, locked)
        // The delta's key is padded and names the locked item, yet it raises home's primary count
        // by 2, from 3 to 5. The locked item comes back as the very same instance, unchanged.
        val keyed = items.applyDeltas(KeyedCountDelta(2, " team_42 ", null))
        assertEquals(listOf(5, 1), keyed.map { it.primaryCount })
        assertSame(locked, keyed[1])
        // The id "7" matches home's secondaryId; 1 − 5 would be −4, and the assertion expects the
        // count to stop at 0.
        assertEquals(0, home.applyDelta(IdCountDelta(-5, "7")).secondaryCount)
        // The key matches nothing, so the id "11" is matched against primaryId: 3 + 1 = 4.
        assertEquals(4, home.applyDelta(KeyedCountDelta(1, "nobody", "11")).primaryCount)
        // When no item matches, the same list instance comes back rather than a copy.
        assertSame(items, items.applyDeltas(KeyedCountDelta(1, "nobody", "x")))
    }

    @Test
    fun textHelpers() {
        // The slug is trimmed and lowercased, and the space and the '!' each become '_', so "Foo
        // Bar!" gives "foo_bar_".
        assertEquals("foo_bar_", "  Foo Bar! ".toSlug())
        // Tabs and newlines are trimmed, and null maps to the empty string.
        assertEquals(listOf("x", ""), listOf("\t x \n", null).map { it.trimOrEmpty() })
        // The euro sign makes the first string count as having letters; digits with a hyphen do
        // not.
        assertEquals(listOf(true, false), listOf("12 €", "12-3").map { it.containsLetters() })
        // Glide priorities map to sort orders 1 to 4 from IMMEDIATE to LOW, and null sorts like
        // IMMEDIATE at 1.
        assertEquals(listOf(1, 2, 3, 4, 1), listOf(Priority.IMMEDIATE, Priority.HIGH, Priority.NORMAL, Priority.LOW, null).map { it.mapSortOrder() })
        assertArrayEquals(arrayOf("username"), "username".toContentType().toAutofillTypes())
        // x = 1f goes in the high 32 bits and y = 2f in the low 32 bits. The mask stops the sign
        // extension of toLong from spilling into the high half.
        val packed = (1f.toRawBits().toLong() shl 32) or (2f.toRawBits().toLong() and 0xFFFFFFFFL)
        assertEquals(CornerRadius(1f, 2f).toString(), H.cornerRadiusToString(packed))
        // Equal halves (2.5, 2.5) print in the circular form. No mask is needed here because
        // 2.5f's raw bits are positive as an Int.
        assertEquals("CornerRadius.circular(2.5)", H.cornerRadiusToString((2.5f.toRawBits().toLong() shl 32) or 2.5f.toRawBits().toLong()))
        // An end index past the array's size gives an empty array instead of throwing.
        assertEquals(0, byteArrayOf(1, 2).safeCopyOfRange(1, 5).size)
    }

    @Test
    fun appOpPermissionChecksThePermissionThenItsOp() {
        val (location, internet) = Manifest.permission.ACCESS_FINE_LOCATION to Manifest.permission.INTERNET
        // Before any grant, the permission check itself fails with −1.
        assertEquals(-1, context.checkAppOpPermission(location))
        shadowOf(context).grantPermissions(location, internet)
        // Once both permissions are granted, each check returns 0.
        assertEquals(listOf(0, 0), listOf(location, internet).map { context.checkAppOpPermission(it) })
        // Ignoring the fine-location op for this uid and package makes the granted permission fail
        // at the op stage.
        context.getSystemService(AppOpsManager::class.java)!!
            .setMode(AppOpsManager.OPSTR_FINE_LOCATION, Process.myUid(), context.packageName, AppOpsManager.MODE_IGNORED)
        // −2 separates an op denial from the −1 of a missing permission.
        assertEquals(-2, context.checkAppOpPermission(location))
    }

    /**
     * Carries the Java Deprecated annotation at runtime, for the lookup by fully qualified name
     * below.
     */
    @java.lang.Deprecated
    private class Old

    @Test
    fun reflectionPieces() {
        // Builds the invoke member of the two-parameter function class; with true, the descriptor
        // comes back suspend, as asserted below.
        val invoke = createFunctionDescriptor(DefaultBuiltIns().getFunction(2) as FunctionClassDescriptor, true)
        assertEquals("invoke", invoke.name.asString())
        assertEquals(listOf("p1", "p2"), invoke.valueParameters.map { it.name.asString() })
        // The return type is the class's type parameter R, and the parameters get the synthesized
        // names p1 and p2.
        assertEquals("R", invoke.returnType.toString())
        assertTrue(invoke.isSuspend && invoke.isOperator && invoke.hasSynthesizedParameterNames())
        assertEquals(Modality.ABSTRACT, invoke.modality)
        // Proto visibilities map one to one, and a null visibility falls back to PRIVATE.
        assertEquals(DescriptorVisibilities.PROTECTED, visibilityOf(ProtoBuf.Visibility.PROTECTED))
        assertEquals(DescriptorVisibilities.PRIVATE, visibilityOf(null))
        val annotations = Old::class.java.annotations
        // The Java annotation is found by its fully qualified name; the Kotlin Deprecated name
        // finds nothing on Old.
        assertNotNull(annotations.byFqName(FqName("java.lang.Deprecated")))
        assertNull(annotations.byFqName(FqName("kotlin.Deprecated")))
    }

    @Test
    fun typefacesComeFromTheClosestFontAndFromResources() {
        val fonts = Fonts()
        // FontInfo takes a uri, a ttc index, a weight, an italic flag and a result code. Only
        // weight and italic vary here.
        val (regular, semiBoldItalic, bold) = listOf(400 to false, 600 to true, 700 to false).map { FontInfo(Uri.EMPTY, 0, it.first, it.second, 0) }
        // bold italic: a weight gap of 100 costs more than the wrong slant
        assertSame(bold, fonts.findBestWeightMatch(arrayOf(regular, semiBoldItalic, bold), 3))
        // Both overrides in Fonts return null, yet loading from the font resource still yields a
        // typeface.
        assertNotNull(fonts.createTypefaceFromResource(context, context.resources, R.font.app_font, null, 0))
    }

    /**
     * Stubs the two abstract creation paths with null, so the tests reach the matching and
     * resource code of ScreenComponents itself.
     */
    private class Fonts : ScreenComponents() {
        override fun createFromFontFamily(context: Context, families: Array<FontInfo>, style: Int) = null
        override fun createFromFontRequest(context: Context, request: FontResourcesParserCompat.FontFamilyFilesResourceEntry, resources: Resources, style: Int) = null
    }

    @Test
    fun logLevelsAndByteArrayJoins() {
        // Per the assertion below, only the warning and the error reach ShadowLog; info and
        // verbose are dropped.
        H.logInfo("T", "info dropped at warning level")
        H.logWarning("T", "warn")
        H.logError("T", "error")
        H.logVerbose("T", "verbose")
        assertEquals(listOf(Log.WARN to "warn", Log.ERROR to "error"), ShadowLog.getLogsForTag("T").map { it.type to it.msg })
        val logged = mutableListOf<String>()
        // Datadog's logger records each log call: the message for one target, the error for a list of targets.
        val logger = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(InternalLogger::class.java)) { _, method, args ->
            if (method.name == "log") logged += if (args[1] is List<*>) "${args[0]} ${(args[3] as Throwable?)?.message}"
                else "${args[0]} ${(args[2] as () -> String)()}"
            null
        } as InternalLogger
        // Prefix 9, then the arrays joined by separator 0, then suffix 8, gives [9, 1, 2, 0, 3, 4,
        // 5, 8].
        val joined = H.joinByteArrays(listOf(byteArrayOf(1, 2), byteArrayOf(3, 4, 5)), byteArrayOf(0), byteArrayOf(9), byteArrayOf(8), logger)
        assertArrayEquals(byteArrayOf(9, 1, 2, 0, 3, 4, 5, 8), joined)
        // Without a prefix or suffix, the separator appears only between items, not at the ends.
        assertArrayEquals(byteArrayOf(1, 0, 2), H.joinWithSeparator(listOf(byteArrayOf(1), byteArrayOf(2)), byteArrayOf(0), logger))
        val destination = ByteArray(10)
        // Copying 5 bytes at offset 6 would end at 11, past the size of 10. Nothing is copied and
        // a WARN is logged instead.
        H.copyWithBoundsCheck(byteArrayOf(1, 2, 3, 4, 5), destination, 6, 5, logger)
        assertArrayEquals(ByteArray(10), destination)
        // Running the task captures the thrown exception; the log check below expects its message
        // "boom" at ERROR.
        val failed = FutureTask<Unit> { throw IllegalStateException("boom") }.apply { run() }
        H.logFutureFailure(failed, null, logger)
        // Only two log calls happen, the bounds warning and the future's error; the two joins log
        // nothing.
        assertEquals(listOf("WARN Destination array is too small for the copy", "ERROR boom"), logged)
    }

    @Test
    fun slotTableTracesWalkUpToTheRootAndFindTheContextGroup() {
        // This Recomposer is the composition context held in group 1's slot, which findKeyIndex
        // searches for.
        val context = Recomposer(EmptyCoroutineContext)
        val (key, mark) = SlotTable.OBJECT_KEY to SlotTable.MARK
        // key, flags, parent, size, first slot: a root, a context reference group, a keyed row and a card in it
        val groups = intArrayOf(100, SlotTable.CONTAINS_MARK, -1, 4, 0, 206, key or mark, 0, 1, 0, 300, key, 0, 2, 2, 400, 0, 2, 1, 3)
        // Slots 0 and 1 belong to the context group: the reference key and a holder wrapping the
        // Recomposer. Slot 2 is the row's object key and slot 3 the card's value. The map gives
        // source info for groups 2 and 3.
        val table = SlotTable(groups, arrayOf(ReferenceKey.reference, RememberObserverHolder(CompositionContextHolder(context)), "item-key", "x"), mapOf(2 to "C(Row)", 3 to "C(Card)"))
        // Frames run innermost first. The last field is the group index the walk came up from:
        // none for the card, 3 for the row and 2 for the root.
        val frames = listOf(Frame(400, null, "C(Card)", null), Frame(300, "item-key", "C(Row)", 3), Frame(100, null, null, 2))
        // Starting at group 3, the reader climbs parent links up to the root.
        assertEquals(frames, H.collectParentNodes(SlotReader(table), 3, null))
        val pending = MutableIntObjectMap<androidx.collection.MutableObjectList<Any?>>().apply { put(3, mutableObjectListOf<Any?>("a", "b")) }
        // With two pending values for group 3, the writer's first frame reports 2 in place of
        // null. The outer frames match the reader's walk.
        assertEquals(listOf(frames[0].copy(child = 2)) + frames.drop(1), H.collectNodeValues(SlotWriter(table, 2, 3, pending), null, 3, null))
        // Searching groups 0 to 4 finds the context group at index 1 by its stored Recomposer; a
        // different Recomposer finds nothing.
        assertEquals(1, H.findKeyIndex(SlotReader(table), context, 0, 4))
        assertNull(H.findKeyIndex(SlotReader(table), Recomposer(EmptyCoroutineContext), 0, 4))
    }
}
