/*
 * Gathers standalone helpers that other code calls directly: clamping values into bounds, building
 * ranges and progressions, parsing class identifiers and glob patterns, building log tags, and
 * scheduling a one-time upload work request. Four methods are hand-written composable bodies. Each
 * opens a restart group, folds per-argument change bits into a dirty mask, and hands that mask to
 * shouldExecute, skipping to the group end otherwise. On exit each registers a restart object
 * holding its arguments. For the program grid, requestFocusAt chains findProgramIndex and
 * resolveFocusRequester to pick the cell that gets focus. The class itself only declares abstract
 * compare-and-set and write operations for subclasses.
 */
package app.utils

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.DialogProperties
import androidx.work.WorkManager
import androidx.work.impl.utils.futures.AbstractFuture

import com.datadog.android.api.InternalLogger
import com.datadog.android.core.UploadWorker

import guide.GuideDimens
import guide.GuideUiState
import guide.ProgramGridContent
import guide.ProgramGridRestart
import guide.ProgramItem

import app.compose.foundation.FoundationCalls
import app.compose.foundation.layout.BoxMeasurePolicies
import app.compose.foundation.layout.BoxWithConstraintsCalls
import app.compose.runtime.AppComposableLambda
import app.compose.runtime.AppComposer
import app.compose.runtime.AppComposerImpl
import app.compose.runtime.ComposableLambdas
import app.compose.runtime.ComposeRuntime
import app.compose.runtime.Saveables
import app.compose.ui.AndroidCompositionLocals
import app.compose.ui.ComposeUiNodes
import app.compose.ui.ComposedModifiers
import app.compose.ui.DpBox
import app.compose.ui.PainterResources
import app.compose.ui.RoundRectBox
import app.compose.ui.UiCompositionLocals
import app.compose.ui.window.DialogContentBody
import app.compose.ui.window.DialogContentBoxRestart
import app.compose.ui.window.DialogContentMeasurePolicy
import app.compose.ui.window.DialogIds
import app.compose.ui.window.DialogParametersEffect
import app.compose.ui.window.DialogRestart
import app.compose.ui.window.DialogShowEffect
import app.compose.ui.window.DialogWrapper
import app.concurrent.FutureListener
import app.concurrent.FutureWaiter
import app.support.Logging
import app.ui.KeepScreenOnEffect
import app.ui.SplashRestart
import app.util.Globs
import app.util.NameMatcher
import app.work.OneTimeWorkRequestBuilder
import app.work.UniqueWork
import app.work.WorkConstraints
import app.work.WorkData

import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.UUID
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.FqName

import theme.AppColors

/**
 * The companion holds static helpers. Subclasses supply the compare-and-set and field writes on
 * AbstractFuture<*> and FutureWaiter declared below.
 */
abstract class CoercionHelpers() {
    companion object {
        @JvmStatic
        fun withStep(range: IntProgression, step: Int): IntProgression {
            // Zero and negative steps are rejected. The sign comes from range.step, so a range with step
            // <= 0 gets -step, e.g. step 3 becomes -3.
            if (step <= 0) throw IllegalArgumentException("Step must be positive, was: $step.")
            // fromClosedRange keeps first and may pull last back onto the step grid. For example,
            // 1..10 with step 3 gives 1, 4, 7, 10, and 10 downTo 1 with step 4 gets step -4 and
            // yields 10, 6, 2.
            return IntProgression.fromClosedRange(range.first, range.last, if (range.step <= 0) -step else step)
        }

        /**
         * Splits a slash-separated class path into a package and a relative class name. For
         * example, "kotlin/collections/Map.Entry" gives package kotlin.collections and relative
         * name Map.Entry. A leading dot marks the id as local and is stripped before the split.
         */
        @JvmStatic
        fun parseClassId(s: String): ClassId {
            val isLocal = s.startsWith(".", false)
            var str = s
            if (isLocal) {
                str = str.substring(1)
            }
            // Only the part before the last '/' becomes the package, with its slashes turned into
            // dots. With no '/' at all, substringAfterLast on the next line falls back to the
            // whole string as the relative name.
            val num = FqName(str.substringBeforeLast('/', "").replace('/', '.'))
            val pn = FqName(str.substringAfterLast('/', str))
            return ClassId(num, pn, isLocal)
        }

        /**
         * Builds a one-time work request for UploadWorker. It tags the request per instance,
         * delays it by 5000 ms, passes the instance name as input data, and enqueues it as unique
         * work. Any Exception raised on the way is caught and logged rather than thrown to the
         * caller.
         */
        @JvmStatic
        fun scheduleUploadWorker(context: Context?, instanceName: String, internalLogger: InternalLogger) {
            val target = InternalLogger.Target.MAINTAINER
            try {
                // A null context throws NullPointerException here, and the catch below turns it
                // into the failure log.
                val workManager = WorkManager.getInstance(context!!)
                val tags = LinkedHashSet<Any?>().toSet()
                val constraints = WorkConstraints(4, false, false, false, false, -1L, -1L, tags)
                val requestBuilder = OneTimeWorkRequestBuilder(UploadWorker::class.java)
                requestBuilder.workSpec.constraints = constraints
                // The tag carries instanceName, so requests built for different instance names can
                // be told apart by tag.
                val tag = "DatadogBackgroundUpload/" + instanceName
                requestBuilder.tags.add(tag)
                val unit = TimeUnit.MILLISECONDS
                requestBuilder.workSpec.initialDelay = unit.toMillis(5000L)
                // Rejects a delay that, added to the current wall-clock time, would pass
                // Long.MAX_VALUE. With the fixed 5000 ms delay this can only trip for a clock
                // value near Long.MAX_VALUE. The exception is caught below like any other.
                if (Long.MAX_VALUE - System.currentTimeMillis() <= requestBuilder.workSpec.initialDelay) {
                    throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
                }
                val inputData = HashMap<String, Any?>()
                inputData["_dd.sdk.instanceName"] = instanceName
                val data = WorkData(inputData)
                WorkData.toByteArray(data)
                requestBuilder.workSpec.input = data
                val requests = Collections.singletonList(requestBuilder.build())
                // The unique work name does not include instanceName, so calls for different
                // instances share one name; only the tag set above differs between them.
                UniqueWork(workManager, "DatadogUploadWorker", 1, requests).enqueue()
                // The success message goes to the maintainer target only. The failure path below
                // adds the telemetry target and attaches the caught exception.
                Logging.log(internalLogger, 3, target, UploadWorkerMessages.scheduled, null, false, 56)
            } catch (e: Exception) {
                Logging.log(internalLogger, 5, listOf(target, InternalLogger.Target.TELEMETRY), UploadWorkerMessages.scheduleFailed, e, 48)
            }
        }

        @JvmStatic
        fun rangeUntil(start: Int, end: Int): IntRange {
            // end - 1 would wrap to Int.MAX_VALUE when end is Int.MIN_VALUE, so IntRange.EMPTY is
            // returned instead. Otherwise the exclusive end becomes inclusive, e.g. (2, 5) gives
            // 2..4.
            if (end <= Int.MIN_VALUE) {
                return IntRange.EMPTY
            }
            // When start is greater than end - 1 the IntRange is empty. For example, (5, 5) gives
            // 5..4, which has no elements.
            return IntRange(start, end - 1)
        }

        /**
         * Composable body that hosts content in a DialogWrapper. It remembers a saveable UUID and
         * builds the wrapper and its child composition on the first pass or when the view or
         * density changes. It then registers a disposable effect keyed on the wrapper and pushes
         * the callback, properties and layout direction to it through a side effect.
         */
        @JvmStatic
        fun setComposeContent(
            actionCallback: (() -> Any?)?,
            properties: DialogProperties?,
            content: AppComposableLambda?,
            composer: AppComposer?,
            changed: Int
        ) {
            // The cast requires an AppComposerImpl; any other composer implementation throws
            // ClassCastException. The other composable bodies below make the same cast.
            val composerImpl = composer as AppComposerImpl
            // This group must be closed by endRestartGroup on every path, including the skip
            // branch, or the composer's group nesting breaks.
            composerImpl.startRestartGroup(826668973)
            // each argument owns a bit group in the dirty mask
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changedInstance(actionCallback)) 4 else 2) or changed
            } else {
                // Bits the caller already set for an argument are kept as they are. Only arguments
                // whose two-bit pair is zero are compared here, adding 4 when changed and 2 when
                // unchanged.
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(properties)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 256 else 128)
            }
            // Mask 0x93 keeps bit 0 plus the low bit of each argument's pair. The value 146 is 2 +
            // 16 + 128: all three arguments unchanged and bit 0 clear. Only that exact pattern
            // makes the second argument false.
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x93) != 146)) {
                val view = composerImpl.consume(AndroidCompositionLocals.LocalView) as View
                val density = composerImpl.consume(UiCompositionLocals.LocalDensity) as Density
                val layoutDirection = composerImpl.consume(UiCompositionLocals.LocalLayoutDirection) as LayoutDirection
                // The remembered composition context becomes the parent of the wrapper's own
                // composition, which createComposition below requires unless the view is already
                // attached to a window.
                val parentContext = ComposeRuntime.rememberCompositionContext(composerImpl)
                // Routing content through rememberUpdatedState lets a new content lambda reach the
                // existing wrapper without rebuilding it, because the wrapper is recreated only
                // when the view or density changes.
                val currentContent = ComposeRuntime.rememberUpdatedState(content, composerImpl)
                val noInputs = arrayOfNulls<Any>(0)
                var idFactory = composerImpl.rememberedValue()
                val empty = Composer.Empty
                // Composer.Empty marks an empty slot, so the factory is stored on the first pass and reused
                // afterwards.
                if (idFactory === empty) {
                    idFactory = DialogIds.idFactory
                    composerImpl.updateRememberedValue(idFactory)
                }
                // rememberSaveable with no inputs and autoSaver yields the UUID, and idFactory
                // supplies it when no value is available. The same UUID is then passed to every
                // wrapper this group builds.
                val uuid = Saveables.rememberSaveable(*noInputs, Saveables.autoSaver, idFactory as () -> Any?, composerImpl, 3456, 0) as UUID
                val viewOrDensityChanged = composerImpl.changed(view) or composerImpl.changed(density)
                var popup = composerImpl.rememberedValue()
                // A changed view or density replaces the stored wrapper with a new one. Changes to
                // actionCallback, properties or layoutDirection do not rebuild it; they are
                // applied by the side effect further down.
                if (viewOrDensityChanged || popup === empty) {
                    val created = DialogWrapper(actionCallback, properties, view, layoutDirection, density, uuid)
                    popup = created
                    val contentLambda = AppComposableLambda(346960332, DialogContentBody(currentContent, 3), true)
                    val popupView = created.layout
                    popupView.setParentCompositionContext(parentContext)
                    popupView.content.setValue(contentLambda)
                    popupView.createCompositionOnAttach = true
                    // The check runs before createComposition, so a layout with neither a parent
                    // context nor a window fails here with IllegalStateException instead of inside
                    // the composition call.
                    if (popupView.parentContext == null && !popupView.isAttachedToWindow) {
                        throw IllegalStateException("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.")
                    }
                    popupView.createComposition()
                    composerImpl.updateRememberedValue(popup)
                }
                val layout = popup as DialogWrapper
                val layoutChanged = composerImpl.changedInstance(layout)
                var disposeEffect = composerImpl.rememberedValue()
                if (layoutChanged || disposeEffect === empty) {
                    disposeEffect = DialogShowEffect(layout, 0)
                    composerImpl.updateRememberedValue(disposeEffect)
                }
                // The effect is keyed on the wrapper instance, and its lambda is rebuilt whenever
                // changedInstance reports a different wrapper.
                ComposeRuntime.disposableEffect(layout, disposeEffect as (Any?) -> Any?, composerImpl)
                // (dirty and 0xe) == 4 means actionCallback was reported changed, and (dirty and
                // 0x70) == 32 means properties changed. Either of these, a new wrapper or a
                // different layoutDirection ordinal forces a fresh DialogParametersEffect. content
                // is left out because it reaches the wrapper through currentContent.
                val updateChanged = composerImpl.changedInstance(layout) or ((dirty and 0xe) == 4) or
                        ((dirty and 0x70) == 32) or composerImpl.changed((layoutDirection as Enum<*>).ordinal)
                var update = composerImpl.rememberedValue()
                if (updateChanged || update === empty) {
                    val updater = DialogParametersEffect(layout, actionCallback, properties, layoutDirection, 1)
                    composerImpl.updateRememberedValue(updater)
                    update = updater
                }
                // The updater is handed to sideEffect on every executed pass, whether it was just
                // rebuilt or taken from the slot.
                ComposeRuntime.sideEffect(update as () -> Any?, composerImpl)
            } else {
                // Skipping leaves every remembered slot of this group untouched, so the wrapper
                // and effects from the last executed pass stay in place.
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart object stores the three arguments and the caller's changed value,
                // not the computed dirty mask.
                scope.restart = DialogRestart(actionCallback, properties, content, changed, 2)
            }
        }

        /**
         * Composable body for the program grid. It compares ten arguments into dirty and eight
         * more into dirty1. It then wraps a background-painted modifier in boxWithConstraints,
         * whose ProgramGridContent lambda receives the derived spacing, row count, density and a
         * remembered focus flag along with all callbacks.
         */
        @JvmStatic
        fun showProgramContent(
            uiState: GuideUiState,
            showChannelName: Boolean,
            spaceSize: Float,
            outerPadding: PaddingValues?,
            innerPadding: PaddingValues?,
            firstProgramFocusRequester: FocusRequester,
            itemSize: DpBox?,
            label: String?,
            currentTime: Long,
            isEnabled: Boolean,
            onChannelFocused: ((Any?) -> Any?)?,
            onNavigateBack: (() -> Any?)?,
            onProgramFocused: (Any?, Any?, Any?) -> Any?,
            onProgramClick: (Any?) -> Any?,
            onProgramLongClick: ((Any?) -> Any?)?,
            onReachStart: (() -> Any?)?,
            onReachEnd: (() -> Any?)?,
            modifier: Modifier?,
            composer: AppComposer?,
            changed: Int,
            changed1: Int
        ) {
            val composerImpl = composer as AppComposerImpl
            composerImpl.startRestartGroup(1666562072)
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changedInstance(uiState)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changed(showChannelName)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (composerImpl.changed(spaceSize)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (composerImpl.changed(outerPadding)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composerImpl.changed(innerPadding)) 16384 else 8192)
            }
            if ((changed and 0x30000) == 0) {
                dirty = dirty or (if (composerImpl.changed(firstProgramFocusRequester)) 131072 else 65536)
            }
            if ((changed and 0x180000) == 0) {
                dirty = dirty or (if (composerImpl.changed(itemSize)) 1048576 else 524288)
            }
            if ((changed and 0xc00000) == 0) {
                dirty = dirty or (if (composerImpl.changed(label)) 8388608 else 4194304)
            }
            if ((changed and 0x6000000) == 0) {
                dirty = dirty or (if (composerImpl.changed(currentTime)) 67108864 else 33554432)
            }
            if ((changed and 0x30000000) == 0) {
                dirty = dirty or (if (composerImpl.changed(isEnabled)) 536870912 else 268435456)
            }
            // dirty1 restarts the bit layout at bit 1 for onChannelFocused, because ten arguments
            // at three bits each already fill dirty up to bit 30.
            var dirty1 = if ((changed1 and 6) == 0) {
                changed1 or (if (composerImpl.changedInstance(onChannelFocused)) 4 else 2)
            } else {
                changed1
            }
            if ((changed1 and 0x30) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changedInstance(onNavigateBack)) 32 else 16)
            }
            if ((changed1 and 0x180) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changedInstance(onProgramFocused)) 256 else 128)
            }
            if ((changed1 and 0xc00) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changedInstance(onProgramClick)) 2048 else 1024)
            }
            if ((changed1 and 0x6000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changedInstance(onProgramLongClick)) 16384 else 8192)
            }
            if ((changed1 and 0x30000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changedInstance(onReachStart)) 131072 else 65536)
            }
            if ((changed1 and 0x180000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changedInstance(onReachEnd)) 1048576 else 524288)
            }
            if ((changed1 and 0xc00000) == 0) {
                dirty1 = dirty1 or (if (composerImpl.changed(modifier)) 8388608 else 4194304)
            }
            // 306783378 is 0x12492492, the sum 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288 +
            // 4194304 + 33554432 + 268435456: all ten arguments unchanged. 4793490 (0x492492) is
            // the same pattern for the eight arguments in dirty1. The second argument is false
            // only when both masks match exactly, including a clear bit 0.
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 0x492493) != 4793490)) {
                composerImpl.startDefaults()
                val empty = Composer.Empty
                // With bit 0 of changed set and the defaults still valid, the defaults block is
                // skipped. Nothing stands between startDefaults and endDefaults, so they only
                // bracket this check.
                if ((changed and 1) != 0 && !composerImpl.defaultsInvalid()) {
                    composerImpl.skipToGroupEnd()
                }
                composerImpl.endDefaults()
                // extendedSpace adds GuideDimens.extraSpacing on top of the caller's spaceSize.
                // Math.max on the next line keeps rowCount at least 1, so an empty uiState.rows
                // still passes one row to ProgramGridContent.
                val extendedSpace = GuideDimens.extraSpacing + spaceSize
                val rowCount = Math.max(uiState.rows.size, 1)
                val density = composerImpl.consume(UiCompositionLocals.LocalDensity) as Density
                // The MutableState starts as false and is created only when the slot is empty.
                // Later passes hand the same instance to ProgramGridContent, so its value carries
                // across recompositions.
                var rememberedValue = composerImpl.rememberedValue()
                if (rememberedValue === empty) {
                    rememberedValue = ComposeRuntime.mutableStateOf(false)
                    composerImpl.updateRememberedValue(rememberedValue)
                }
                val focusState = rememberedValue as MutableState<Boolean>
                // The guide background with a rectangle shape is applied to the caller's modifier
                // before it becomes the box modifier, so it paints behind all grid content.
                BoxWithConstraintsCalls.boxWithConstraints(
                    FoundationCalls.background(modifier, GuideDimens.backgroundColor, RectangleShape),
                    null,
                    ComposableLambdas.rememberComposableLambda(
                        1054349678,
                        ProgramGridContent(
                            outerPadding, innerPadding, extendedSpace, rowCount, uiState, itemSize, currentTime,
                            label, density, firstProgramFocusRequester, onChannelFocused, focusState, onNavigateBack,
                            onReachStart, isEnabled, onReachEnd, onProgramFocused, onProgramClick, showChannelName,
                            onProgramLongClick
                        ),
                        composerImpl
                    ),
                    composerImpl,
                    3072,
                    6
                )
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // Like the other restart objects, this one stores every argument plus both
                // original change words, changed and changed1.
                scope.restart = ProgramGridRestart(
                    uiState, showChannelName, spaceSize, outerPadding, innerPadding, firstProgramFocusRequester,
                    itemSize, label, currentTime, isEnabled, onChannelFocused, onNavigateBack, onProgramFocused,
                    onProgramClick, onProgramLongClick, onReachStart, onReachEnd, modifier, changed, changed1
                )
            }
        }

        // returns the given requester if the cell is the focused one, else the one stored for the cell
        @JvmStatic
        fun resolveFocusRequester(
            focusedRow: Ref.IntRef,
            focusedColumn: Ref.IntRef,
            firstRequester: FocusRequester?,
            requesters: List<*>,
            row: Int,
            column: Int
        ): FocusRequester? {
            // Both coordinates are read from the IntRefs' current element values on each call, so
            // writes to those shared refs change which cell receives firstRequester.
            if (row == focusedRow.element && column == focusedColumn.element) {
                return firstRequester
            }
            // A row index outside the list gives null from getOrNull, and so does a column outside
            // that row's list. An element of the wrong type throws ClassCastException from the
            // casts.
            val rowRequesters = requesters.getOrNull(row) as List<*>?
            if (rowRequesters != null) {
                return rowRequesters.getOrNull(column) as FocusRequester?
            }
            return null
        }

        /**
         * radius packs the x radius's Float bits in its upper 32 bits and the y radius's bits in
         * its lower 32 bits. The value is split and repacked in that same layout, and the result
         * is given to all four corners, so every corner gets identical radii.
         */
        @JvmStatic
        fun roundRectWithRadius(left: Float, top: Float, right: Float, bottom: Float, radius: Long): RoundRectBox {
            val radiusX = Float.fromBits((radius shr 32).toInt())
            val radiusY = Float.fromBits((radius and 0xffffffffL).toInt())
            val packed = (radiusX.toRawBits().toLong() shl 32) or (0xffffffffL and radiusY.toRawBits().toLong())
            return RoundRectBox(left, top, right, bottom, packed, packed, packed, packed)
        }

        /**
         * Composable body for a splash screen. It keeps a KeepScreenOnEffect tied to the current
         * Context, then emits a full-size box with the splash background color, centering a logo
         * image at half the width.
         */
        @JvmStatic
        fun renderLogoImage(
            composer: AppComposer?,
            changed: Int
        ) {
            val composerImpl = composer as AppComposerImpl
            composerImpl.startRestartGroup(-1431560745)
            // The body is considered for execution whenever the caller passes any bits in changed.
            // With changed equal to 0 the second argument is false.
            if (composerImpl.shouldExecute(changed and 1, changed != 0)) {
                val context = composerImpl.consume(AndroidCompositionLocals.LocalContext) as Context
                // The disposable effect is keyed on the constant Unit. The effect lambda stored in
                // the slot is rebuilt only when the Context instance changes.
                val effectKey = Unit
                val contextChanged = composerImpl.changedInstance(context)
                var effect = composerImpl.rememberedValue()
                if (contextChanged || effect === Composer.Empty) {
                    effect = KeepScreenOnEffect(context, 1)
                    composerImpl.updateRememberedValue(effect)
                }
                ComposeRuntime.disposableEffect(effectKey, effect as (Any?) -> Any?, composerImpl)
                val modifierRoot = Modifier
                val boxModifier = FoundationCalls.background(modifierRoot.fillMaxSize(1.0f), AppColors.splashBackground, RectangleShape)
                val measurePolicy = BoxMeasurePolicies.maybeCachedBoxMeasurePolicy(Alignment.Center, false)
                val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materializeModifier(composerImpl, boxModifier)
                val factory = ComposeUiNodes.Constructor
                // The Box layout node is emitted inline. The first composition creates it with
                // createNode and later passes reuse it with useNode. The setters then apply the
                // measure policy, locals, key hash and modifier before the image child is emitted.
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(composerImpl, ComposeUiNodes.SetMeasurePolicy, measurePolicy)
                ComposeRuntime.set(composerImpl, ComposeUiNodes.SetResolvedCompositionLocals, localMap)
                ComposeRuntime.setCompositeKeyHash(composerImpl, compositeKeyHash, ComposeUiNodes.SetCompositeKeyHash)
                ComposeRuntime.reconcile(composerImpl, ComposeUiNodes.ApplyOnDeactivatedNodeAssertion)
                ComposeRuntime.set(composerImpl, ComposeUiNodes.SetModifier, materialized)
                // painterResource loads the drawable by its resource id. ContentScale.Fit scales
                // the image to fit the box, which is half the available width, while keeping the
                // image's aspect ratio.
                FoundationCalls.image(
                    PainterResources.painterResource(2131230823, composerImpl, 0),
                    null,
                    modifierRoot.fillMaxWidth(0.5f),
                    null,
                    ContentScale.Fit,
                    0.0f,
                    null,
                    composerImpl,
                    25016,
                    104
                )
                // end(true) closes the node opened by startReusableNode. It must run before
                // endRestartGroup so that the group nesting matches.
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // SplashRestart keeps only changed, because this method takes no other arguments.
                scope.restart = SplashRestart(changed, 13)
            }
        }

        /**
         * Composable body that emits one layout node with the remembered
         * DialogContentMeasurePolicy and the given modifier. It then calls content inside that
         * node, with content's change bits moved into the first argument slot.
         */
        @JvmStatic
        fun renderContentBox(
            modifier: Modifier?,
            content: (Any?, Any?) -> Any?,
            composer: AppComposer?,
            changed: Int
        ) {
            val composerImpl = composer as AppComposerImpl
            composerImpl.startRestartGroup(1090521195)
            var dirty = if ((changed and 6) == 0) {
                (if (composerImpl.changed(modifier)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (composerImpl.changedInstance(content)) 32 else 16)
            }
            // Mask 0x13 covers bit 0 and the low bits of the modifier and content pairs. The value
            // 18 (2 + 16) means both are unchanged with bit 0 clear.
            if (composerImpl.shouldExecute(dirty and 1, (dirty and 0x13) != 18)) {
                var rememberedValue = composerImpl.rememberedValue()
                if (rememberedValue === Composer.Empty) {
                    // The measure policy depends on no argument, so it is stored once and reused
                    // on every later pass.
                    rememberedValue = DialogContentMeasurePolicy.measurePolicy
                    composerImpl.updateRememberedValue(rememberedValue)
                }
                val measurePolicy = rememberedValue as MeasurePolicy
                val compositeKeyHash = composerImpl.compositeKeyHashCode.hashCode()
                val localMap = composerImpl.currentCompositionLocalMap()
                val materialized = ComposedModifiers.materializeModifier(composerImpl, modifier)
                val factory = ComposeUiNodes.Constructor
                // moves the content's dirty bits into place for the content call
                val contentFlags =
                    (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
                composerImpl.startReusableNode()
                if (composerImpl.inserting) {
                    composerImpl.createNode(factory)
                } else {
                    composerImpl.useNode()
                }
                ComposeRuntime.set(composerImpl, ComposeUiNodes.SetMeasurePolicy, measurePolicy)
                ComposeRuntime.set(composerImpl, ComposeUiNodes.SetResolvedCompositionLocals, localMap)
                ComposeRuntime.setCompositeKeyHash(composerImpl, compositeKeyHash, ComposeUiNodes.SetCompositeKeyHash)
                ComposeRuntime.reconcile(composerImpl, ComposeUiNodes.ApplyOnDeactivatedNodeAssertion)
                ComposeRuntime.set(composerImpl, ComposeUiNodes.SetModifier, materialized)
                // Worked example: with content unchanged, dirty = 2 | 16 = 18, contentFlags comes
                // to 134, and (134 shr 6) and 0xe gives 2. With content changed, dirty = 2 | 32 =
                // 34, contentFlags is 262, and the call gets 4. Content's own pair value 16/32
                // therefore arrives as 2/4.
                content.invoke(composerImpl, (contentFlags shr 6) and 0xe)
                composerImpl.end(true)
            } else {
                composerImpl.skipToGroupEnd()
            }
            val scope = composerImpl.endRestartGroup()
            if (scope != null) {
                // The restart object stores modifier, content and the caller's changed value so
                // the body can be run again with the same arguments.
                scope.restart = DialogContentBoxRestart(modifier, content, changed, 1)
            }
        }

        /**
         * Picks the column with findProgramIndex for the given time, resolves the requester for
         * that row and column, and asks it for focus. Nothing happens when programs is empty or no
         * requester exists for that cell.
         */
        @JvmStatic
        fun requestFocusAt(
            focusedRow: Ref.IntRef,
            focusedColumn: Ref.IntRef,
            firstRequester: FocusRequester?,
            requesters: List<*>,
            row: Int,
            programs: List<*>,
            time: Long
        ) {
            // The empty check comes first because findProgramIndex returns 0 for an empty list,
            // which would still look up column 0.
            if (!programs.isEmpty()) {
                val requester = resolveFocusRequester(
                    focusedRow, focusedColumn, firstRequester, requesters, row, findProgramIndex(time, programs)
                )
                if (requester != null) {
                    // A Throwable from the request is handed to Result.failure and does not leave this
                    // method.
                    try {
                        requester.requestFocus()
                    } catch (e: Throwable) {
                        Result.failure<Any?>(e)
                    }
                }
            }
        }

        /**
         * Clamps value into the closed interval. For example, (12.5, 0.0, 10.0) gives 10.0 and
         * (-1.0, 0.0, 10.0) gives 0.0. A NaN value fails both comparisons and is returned
         * unchanged. Equal bounds are allowed and effectively return that bound.
         */
        @JvmStatic
        fun coerceInDouble(value: Double, minimumValue: Double, maximumValue: Double): Double {
            if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Float version with the same rules; a NaN value also passes through unchanged.
         */
        @JvmStatic
        fun coerceInFloat(value: Float, minimumValue: Float, maximumValue: Float): Float {
            if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Int version. For example, (15, 0, 10) gives 10. Bounds such as (5, 10, 0) throw before
         * value is looked at.
         */
        @JvmStatic
        fun coerceInInt(value: Int, minimumValue: Int, maximumValue: Int): Int {
            if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * Long version with the same rules as coerceInInt.
         */
        @JvmStatic
        fun coerceInLong(value: Long, minimumValue: Long, maximumValue: Long): Long {
            if (minimumValue > maximumValue) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            if (value < minimumValue) return minimumValue
            if (value > maximumValue) return maximumValue
            return value
        }

        /**
         * For a LongRange such as 0L..10L, value 15 gives 10 and -3 gives 0. A reversed range such
         * as 5L..1L is empty and throws.
         */
        @JvmStatic
        fun coerceInLongRange(range: LongRange, value: Long): Long {
            val anyRange: Any = range
            // A FloatingPointRange is delegated to coerceInRange and uses that range's own ordering. The
            // result is narrowed back with toLong.
            if (anyRange is FloatingPointRange) {
                return (coerceInRange(value, anyRange) as Number).toLong()
            }
            if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            // Both bounds, range.first and range.last, are inclusive.
            if (value < range.first) return range.first
            if (value > range.last) return range.last
            return value
        }

        @JvmStatic
        fun coerceInRange(value: Comparable<*>?, range: FloatingPointRange): Comparable<*>? {
            if (range.isEmpty()) throw IllegalArgumentException("Cannot coerce value to an empty range: $range.")
            // The value moves to start only when lessThanOrEquals(value, start) holds and
            // lessThanOrEquals(start, value) does
            // not. A value equal to start in this ordering is returned as given.
            if (range.lessThanOrEquals(value, range.start) && !range.lessThanOrEquals(range.start, value)) {
                return range.start
            }
            // The same one-sided test against endInclusive() clamps from above.
            return if (range.lessThanOrEquals(range.endInclusive(), value) && !range.lessThanOrEquals(value, range.endInclusive())) range.endInclusive() else value
        }

        /**
         * Relies only on compareTo. For example, strings ("m", "a", "k") give "k", and a value
         * equal to either bound is returned as given.
         */
        @JvmStatic
        fun <T : Comparable<T>> coerceInComparable(value: T, minimumValue: T, maximumValue: T): T {
            if (minimumValue.compareTo(maximumValue) > 0) throw IllegalArgumentException("Cannot coerce value to an empty range: maximum $maximumValue is less than minimum $minimumValue.")
            if (value.compareTo(minimumValue) < 0) return minimumValue
            if (value.compareTo(maximumValue) > 0) return maximumValue
            return value
        }

        @JvmStatic
        fun parseGlobPattern(pattern: String): NameMatcher? {
            return if (pattern == "*") {
                // matches everything
                null
            } else if (pattern.indexOf('*') == -1 && pattern.indexOf('?') == -1) {
                // A pattern with neither '*' nor '?' is stored as literal text with 0. Any pattern
                // containing a wildcard, such as "*.txt", "a?c" or even "**", is converted by
                // Globs.toRegex and stored with 1.
                NameMatcher(0, pattern)
            } else {
                NameMatcher(1, Globs.toRegex(pattern))
            }
        }

        @JvmStatic
        fun logDebug(arg: Any?, tag: String, format: String) {
            // Formatting happens only after isLoggable passes for the prefixed tag, so
            // String.format is not called when debug output is disabled. A format string without
            // placeholders ignores arg.
            if (Log.isLoggable(logTag(tag), Log.DEBUG)) {
                Log.d(logTag(tag), String.format(format, arg))
            }
        }

        @JvmStatic
        fun logError(tag: String, msg: String, e: Exception?) {
            val logTag = logTag(tag)
            // The check uses the same prefixed and possibly truncated tag that Log.e then writes
            // under.
            if (Log.isLoggable(logTag, Log.ERROR)) {
                Log.e(logTag, msg, e)
            }
        }

        // index of the program containing the time, else of the latest one that ended by then,
        // else of the first one not flagged as excluded
        @JvmStatic
        fun findProgramIndex(time: Long, programs: List<*>): Int {
            var index = 0
            for (item in programs) {
                // Every element must be a ProgramItem; any other element throws
                // ClassCastException. The range test is half-open, so a program ending exactly at
                // time does not contain it.
                val program = (item as ProgramItem).program
                if (!program.isExcluded && time < program.endTime && program.startTime <= time) {
                    return index
                }
                index++
            }
            // Worked example: take A [0,10) excluded, B [10,20) and C [30,40). At time 25 no
            // program contains the time and B is the latest non-excluded program ended by then, so
            // the result is 1. At time 5, A is excluded and nothing has ended yet, so the third
            // pass also returns B's index, 1.
            var latestIndex = -1
            var latestEnd = Long.MIN_VALUE
            index = 0
            for (item in programs) {
                val program = (item as ProgramItem).program
                if (!program.isExcluded) {
                    val end = program.endTime
                    // The comparison is strict, so among programs with the same end time the
                    // earliest in the list keeps the index.
                    if (end <= time && end > latestEnd) {
                        latestIndex = index
                        latestEnd = end
                    }
                }
                index++
            }
            if (latestIndex >= 0) {
                return latestIndex
            }
            var firstIndex = -1
            index = 0
            for (item in programs) {
                if (!(item as ProgramItem).program.isExcluded) {
                    firstIndex = index
                    break
                }
                index++
            }
            // If the list is empty or every program is excluded, the method returns 0. For a
            // non-empty list that index points at an excluded program.
            if (firstIndex < 0) {
                return 0
            }
            return firstIndex
        }

        @JvmStatic
        fun logTag(tag: String): String {
            // before android.os.Build.VERSION_CODES.O the log tag is cut to 23 characters
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                "TRuntime.$tag"
            } else {
                // "TRuntime." uses 9 of the 23 characters. For example, the tag
                // "VeryLongComponentName" becomes "TRuntime.VeryLongCompon" on older versions.
                val maxTagLength = 23
                val truncatedTag = "TRuntime.$tag"
                if (truncatedTag.length > maxTagLength) {
                    truncatedTag.substring(0, maxTagLength)
                } else {
                    truncatedTag
                }
            }
        }

        @JvmStatic
        fun hasUniformRadii(rect: RoundRectBox): Boolean {
            val radius = rect.topLeftCornerRadius
            // Compares raw bits. The top-left corner's x and y halves must be identical and the
            // other three packed radii equal to it, so 0.0f and -0.0f count as different. Output
            // of roundRectWithRadius passes whenever its x and y bits match.
            return (radius ushr 32) == (0xffffffffL and radius) && radius == rect.topRightCornerRadius && radius == rect.bottomRightCornerRadius && radius == rect.bottomLeftCornerRadius
        }

        @JvmStatic
        fun walkHintParents(connection: InputConnection?, info: EditorInfo, view: TextView) {
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                while (parent is View) {
                    parent = parent.getParent()
                }
            }
        }
    }

    abstract fun compareAndSetListener(future: AbstractFuture<*>?, expect: FutureListener?, update: FutureListener?): Boolean

    abstract fun compareAndSetValue(future: AbstractFuture<*>?, expect: Any?, update: Any?): Boolean

    abstract fun compareAndSetWaiter(future: AbstractFuture<*>?, expect: FutureWaiter?, update: FutureWaiter?): Boolean

    /**
     * Unlike the three compare-and-set methods, these two writes return nothing, so callers get no
     * report of whether the write took effect.
     */
    abstract fun setWaiterNext(waiter: FutureWaiter?, next: FutureWaiter?)

    abstract fun setWaiterThread(waiter: FutureWaiter?, thread: Thread?)
}
