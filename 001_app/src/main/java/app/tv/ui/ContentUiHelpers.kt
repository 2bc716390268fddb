/*
 * Holds the stateless helpers of a TV app in a companion object, so callers reach them without an
 * instance. The Compose part wires a content row to its view model and draws media cards that
 * react to D-pad focus, center-key presses and the media play key. Other helpers join byte arrays
 * through bounds-checked copies, walk composition slot tables from a group up to the root to build
 * trace frames, log failed futures, and resolve view models. The logLevel field is shared state
 * read by logWithLevel, which every log wrapper calls with its own fixed level number.
 */
package app.tv.ui

import android.util.Log
import androidx.collection.MutableObjectList
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionContext
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import app.compose.runtime.CompositionContextHolder
import app.compose.runtime.CompositionTrace
import app.compose.runtime.ReferenceKey
import app.compose.runtime.RememberObserverHolder
import app.compose.runtime.SlotReader
import app.compose.runtime.SlotWriter
import app.ui.HighlightIcon as FollowedBadge
import app.ui.LevelBadge as LabelBadge
import app.ui.OnNowBadge as LiveBadge
import app.ui.StatusLabel as PostponedBadge
import app.ui.LogoImage as StreamingBadge
import app.ui.StartTimeLabel as TimeBadge
import cards.BottomShade
import cards.CardIndicators
import cards.CardSubtitle
import cards.CenterHint
import cards.FocusHint
import cards.ProgressBar
import cards.TitleShadow
import cards.TopShade
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.datadog.android.api.InternalLogger
import com.datadog.android.api.context.DatadogContext
import com.datadog.android.api.feature.FeatureScope
import com.datadog.android.api.storage.DataWriter
import com.datadog.android.rum.internal.utils.WriteOperation
import content.ContentViewModel
import dimens.DpUnits.scaledDp
import dimens.DpUnits.scaledSp
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.PackageFragmentDescriptorImpl
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupLocation
import kotlin.reflect.jvm.internal.impl.incremental.components.LookupTracker
import kotlin.reflect.jvm.internal.impl.name.Name
import logging.LogLevels
import app.model.MatchContent
import screens.ContentScreen
import screens.formatFloat
import theme.AppFontFamily
import theme.CardTitleColor
import util.EnumOrdinals
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Future
import kotlin.reflect.KClass

/**
 * Declares one abstract member, getTag, which subclasses supply; every helper sits in the
 * companion object and needs no instance.
 */
abstract class ContentUiHelpers {

    companion object {
        /**
         * Process-wide threshold that logWithLevel compares against each message's level, so
         * changing it affects every later log call from any wrapper. Its default of 3 is the same
         * number that logWarning passes.
         */
        var logLevel: Int = 3

        @Composable
        fun showContentRow(
            viewModel: ContentViewModel,
            title: String,
            onOpenPlayer: (MatchContent, String) -> Unit,
            onOpenDetails: (MatchContent) -> Unit,
            firstContentItemRequester: FocusRequester,
            rowIndex: Int,
            columnIndex: Int,
            menuFocusRequester: FocusRequester,
            isMenuOpen: Boolean,
            onExit: () -> Unit
        ) {
            // Keyed on Unit, so load runs once each time this row enters the composition and not
            // on recomposition; leaving and re-entering the composition loads again.
            LaunchedEffect(Unit) {
                viewModel.load()
            }
            // collectAsState is called here with no initial value, so uiState is a StateFlow, like
            // selectedItem and isLoading below. Each emission recomposes this function and passes
            // the new value down to ContentScreen.
            val uiState by viewModel.uiState.collectAsState()
            val selectedItem by viewModel.selectedItem.collectAsState()
            val isLoading by viewModel.isLoading.collectAsState()
            // Arguments are passed by position, so their order must match ContentScreen's
            // parameter list. The focus lambda also forwards onExit, so the view model receives
            // the exit callback with every focus change.
            ContentScreen(
                uiState,
                selectedItem,
                isLoading,
                title,
                onOpenPlayer,
                { section, index, item -> viewModel.onItemFocused(section, index, item, onExit) },
                onOpenDetails,
                { item -> viewModel.onItemSelected(item) },
                firstContentItemRequester,
                rowIndex,
                columnIndex,
                menuFocusRequester,
                isMenuOpen,
                { viewModel.retry() }
            )
        }

        @Composable
        fun showIconPlaceholder(modifier: Modifier) {
            // The image fills the box, and the box takes its full width from here and its height
            // from the caller's modifier, so the caller decides how tall the cropped picture is.
            Box(modifier = modifier.fillMaxWidth()) {
                Image(
                    painter = painterResource(2131231337),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = ContentScale.Crop
                )
            }
        }

        /** The brand art beside the sign-in form: the same picture as [showIconPlaceholder]. */
        @Composable
        fun BrandPanel(modifier: Modifier) {
            showIconPlaceholder(modifier)
        }

        @Composable
        fun showMediaCard(
            item: MatchContent,
            sectionId: String,
            hintEnabled: Boolean,
            isSelected: Boolean,
            scale: Float,
            showExtras: Boolean,
            modifier: Modifier,
            onClick: () -> Unit,
            onOpenDetails: () -> Unit,
            onPlayRecap: (() -> Unit)?
        ) {
            // isFocused tracks only real focus on this card. highlighted also counts isSelected,
            // so a card the view model marks as selected keeps its outline while focus is
            // elsewhere.
            var isFocused by remember { mutableStateOf(false) }
            val highlighted = isSelected || isFocused
            var hintVisible by remember { mutableStateOf(false) }
            // Keyed on hintEnabled, so the effect runs again whenever the flag changes. On the
            // first frame hintVisible is still false even if hintEnabled is true.
            LaunchedEffect(hintEnabled) {
                hintVisible = hintEnabled
            }
            // centerPressed and longPressHandled form a small press state machine for the center
            // and Enter keys, handled in onKeyEvent below.
            var centerPressed by remember { mutableStateOf(false) }
            var longPressHandled by remember { mutableStateOf(false) }
            // Stays false until the effect below runs after the first composition, so key events
            // that arrive before then are not consumed and go on to other handlers.
            var keysEnabled by remember { mutableStateOf(false) }
            LaunchedEffect(Unit) {
                keysEnabled = true
            }
            // cardWidth sizes the image box and the column, and it also sets the image request
            // size.
            val cardWidth = 190.dp
            val cardHeight = 110.dp
            val smallFontSize = 12.sp
            val titleFontSize = 17.sp
            val density = LocalDensity.current
            // Room for two lines of the title
            val titleHeight = with(density) { (titleFontSize * 2).toDp() }
            val isScheduled = item.isScheduled
            val startTime = item.startTime
            // Compares epoch milliseconds once per composition, so a card does not switch from
            // upcoming to started until something recomposes it.
            val isUpcoming = isScheduled && startTime != null && startTime > System.currentTimeMillis()
            val isFinal = item.isFinal
            val showFollowedBadge = isFinal || isUpcoming
            val isForYouSection = sectionId.startsWith("for_you") || sectionId.startsWith("milb_for_you")
            val isFollowed = item.isFollowed
            // Requires every one of these conditions. For example, a final, unscheduled item with
            // a non-blank recapId in a section whose id starts with "for_you" still gets false if
            // it is not followed.
            val canPlayRecap = onPlayRecap != null && showExtras && isFinal && !isScheduled &&
                !item.recapId.isBlank() && (!isForYouSection || isFollowed)
            val isLive = item.isLive
            val isStreaming = item.isStreaming
            val endTime = item.endTime
            // The endTime > startTime guard rules out dividing by zero or by a negative span.
            // Example: start 1000, end 5000, now 2000 gives 1000/4000 = 0.25. A time before start
            // gives a negative value and a time after end gives more than 1, and coerceIn clamps
            // these to 0 and 1. Like isUpcoming, this is computed only during composition.
            val progress: Float? =
                if ((isLive || isStreaming) && !isFinal && !isScheduled && startTime != null && endTime != null && endTime > startTime) {
                    ((System.currentTimeMillis() - startTime).toFloat() / (endTime - startTime)).coerceIn(0f, 1f)
                } else {
                    null
                }
            Column(modifier = Modifier.width(cardWidth)) {
                // Modifier order matters. onFocusChanged comes before focusable so it sees this
                // node's focus, and border and padding come after the size, so the border is drawn
                // on the card's edge and the content is inset by 4dp.
                Box(
                    modifier = modifier
                        .size(cardWidth, cardHeight)
                        .onFocusChanged {
                            isFocused = it.isFocused
                            // Clearing press state when focus leaves means a press that began on
                            // this card and ended elsewhere cannot fire a click or a long press
                            // later.
                            if (!it.isFocused) {
                                centerPressed = false
                                longPressHandled = false
                            }
                        }
                        .focusable()
                        .onKeyEvent { event ->
                            if (!keysEnabled || !isFocused) {
                                false
                            } else if (event.key == Key.DirectionCenter || event.key == Key.Enter) {
                                when (event.type) {
                                    // A short press is KeyDown then KeyUp: the first down sets
                                    // centerPressed, and the up calls onClick. Holding the key
                                    // sends repeated KeyDown events: the second one finds
                                    // centerPressed set, opens details once, and marks the press
                                    // handled, so the following KeyUp does not also click.
                                    KeyEventType.KeyDown -> {
                                        // A repeated key down while held counts as a long press
                                        if (centerPressed && !longPressHandled) {
                                            longPressHandled = true
                                            onOpenDetails()
                                        }
                                        centerPressed = true
                                        true
                                    }
                                    // The KeyUp branch always resets both flags, so the next press
                                    // starts fresh.
                                    KeyEventType.KeyUp -> {
                                        if (centerPressed && !longPressHandled) {
                                            onClick()
                                        }
                                        centerPressed = false
                                        longPressHandled = false
                                        true
                                    }
                                    else -> false
                                }
                            } else if (event.key == Key.MediaPlay && canPlayRecap && event.type == KeyEventType.KeyUp) {
                                onPlayRecap.invoke()
                                true
                            } else {
                                false
                            }
                        }
                        .border(2.dp, if (highlighted) Color.White else Color.Transparent, RectangleShape)
                        .padding(4.dp)
                ) {
                    val context = LocalContext.current
                    // Decodes at the visible size: the card minus 4dp of padding on each side. At
                    // a density of 2.0 that is 182dp by 102dp, or 364 by 204 px.
                    val request = ImageRequest.Builder(context)
                        .data(item.imageUrl)
                        .crossfade(true)
                        .size(
                            with(density) { (cardWidth - 8.dp).roundToPx() },
                            with(density) { (cardHeight - 8.dp).roundToPx() }
                        )
                        .build()
                    // The description falls back to title only when displayTitle is null. The
                    // visible title below also falls back when displayTitle is blank.
                    AsyncImage(
                        model = request,
                        contentDescription = item.displayTitle ?: item.title,
                        modifier = Modifier.fillMaxSize(),
                        placeholder = painterResource(2131230834),
                        error = painterResource(2131230834),
                        contentScale = ContentScale.Crop
                    )
                    // Box paints its children in order, so the shades drawn after the image sit
                    // over it, and later layers sit over the shades.
                    TopShade(cardHeight, Modifier.align(Alignment.TopCenter))
                    BottomShade(cardHeight, Modifier.align(Alignment.BottomCenter))
                    // Only the first matching branch shows a status badge, so order decides
                    // priority; a postponed, unscheduled item that is also live shows the
                    // postponed badge. isUpcoming already implies a non-null startTime, but the
                    // explicit check is what lets the non-null Long be passed on.
                    if (isScheduled && isUpcoming) {
                        if (startTime != null) {
                            TimeBadge(startTime, 1f, Modifier.align(Alignment.TopStart))
                        }
                    } else if (isScheduled) {
                        // Scheduled but already started: no status badge
                    } else if (item.isPostponed) {
                        PostponedBadge(1f, Modifier.align(Alignment.TopStart))
                    } else if (isLive && isStreaming && !isFinal) {
                        LiveBadge(1f, Modifier.align(Alignment.TopStart))
                    } else if (isStreaming && !isLive && !isFinal) {
                        StreamingBadge(1f, Modifier.align(Alignment.TopStart))
                    } else if (isFinal && startTime != null) {
                        TimeBadge(startTime, 1f, Modifier.align(Alignment.TopStart))
                    }
                    // The label badge sits in the top-end corner, independent of the status badge
                    // chain above.
                    val label = item.label
                    if (label != null) {
                        LabelBadge(label, 1f, Modifier.align(Alignment.TopEnd))
                    }
                    // Scheduled cards never show the hint, even when hintEnabled is true.
                    val showHint = hintVisible && !isScheduled
                    if (showHint) {
                        FocusHint(highlighted, null)
                    }
                    if (progress != null) {
                        ProgressBar(progress, 1f, Modifier.align(Alignment.BottomCenter))
                    }
                    // The white tint is drawn after the progress bar, so it covers the bar but
                    // sits under the followed badge, the center hint and the indicators.
                    if (highlighted) {
                        Box(
                            Modifier
                                .fillMaxSize()
                                .background(Color.White.copy(alpha = 0.1f), RectangleShape)
                        )
                    }
                    if (showFollowedBadge && isFollowed) {
                        FollowedBadge(1f, highlighted, Modifier.align(Alignment.BottomStart))
                    }
                    if (showHint) {
                        CenterHint(highlighted, Modifier.align(Alignment.Center))
                    }
                    // Drawn last, so it sits above every other layer. Its first argument is true
                    // for both final and scheduled items.
                    CardIndicators(
                        isFinal || isScheduled,
                        highlighted,
                        showHint,
                        item.isFollowed,
                        canPlayRecap,
                        Modifier.align(Alignment.Center)
                    )
                }
                Spacer(Modifier.height(8.dp))
                val displayTitle = item.displayTitle
                // A null or blank displayTitle falls back to title. The replace below turns "A@B"
                // into "A at B".
                val shownTitle = if (displayTitle != null && !displayTitle.isBlank()) displayTitle else item.title
                // The height is fixed at titleHeight, with at most two lines ending in an
                // ellipsis.
                Text(
                    text = shownTitle.replace("@", " at "),
                    modifier = Modifier.padding(horizontal = 4.dp).height(titleHeight),
                    color = CardTitleColor,
                    fontSize = scaledSp(27f),
                    fontWeight = FontWeight.Bold,
                    fontFamily = AppFontFamily,
                    lineHeight = titleFontSize,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = TextStyle(shadow = TitleShadow)
                )
                CardSubtitle(item, showExtras, Modifier.padding(horizontal = 4.dp), false, scaledDp(12f))
            }
        }

        /**
         * Builds a trace frame for a group in a SlotWriter and for each of its ancestors,
         * innermost first, and returns the frames. The child argument becomes the first frame's
         * data, and parent, when given, overrides the lookup of the next group up.
         */
        fun collectNodeValues(writer: SlotWriter, child: Int?, group: Int, parent: Int?): List<*> {
            // Returns an empty list when the writer is closed or has no groups.
            if (!writer.closed && writer.size() != 0) {
                val trace = CompositionTrace(writer)
                var nextGroup: Int
                if (parent != null) {
                    nextGroup = parent
                } else {
                    nextGroup = writer.parent
                    // A negative writer.parent makes the method read the group's parent from the
                    // groups table instead.
                    if (nextGroup < 0) {
                        nextGroup = writer.parent(writer.groups, group)
                    }
                }
                var data: Any? = child
                if (child == null) {
                    // When no child is given, the first frame records how far the writer's current
                    // slot is into this group's data, plus any deferred writes queued for the
                    // group. Example: currentSlot 12 with data starting at 9 and two deferred
                    // writes gives 5.
                    val slotOffset = writer.currentSlot - writer.dataIndex(writer.groups, writer.groupIndexToAddress(group))
                    val extra = (writer.deferredSlotWrites?.get(group) as MutableObjectList<Any?>?)?.size ?: 0
                    data = slotOffset + extra
                }
                var current = group
                val groups = writer.groups
                var slot: Int
                // Starts from the group itself while the group's address * 5 is inside groups; otherwise it
                // starts one step up, from nextGroup.
                if (writer.groupIndexToAddress(current) * 5 < groups.size) {
                    slot = writer.groupKey(current)
                } else {
                    val afterNext = if (nextGroup >= 0) writer.parent(groups, nextGroup) else nextGroup
                    slot = writer.groupKey(nextGroup)
                    current = nextGroup
                    nextGroup = afterNext
                }
                // After the first frame, each frame's data is the anchor of the group visited just
                // before it. The walk ends when current becomes negative, which happens once no
                // parent is left.
                while (current >= 0) {
                    val address = writer.groupIndexToAddress(current)
                    // The object key is read only when that flag bit is set in the group's second
                    // int; otherwise the frame gets Composer.Empty.
                    trace.addFrame(
                        slot,
                        if ((writer.groups[address * 5 + 1] and 0x20000000) != 0) writer.groupObjectKey(current) else Composer.Empty,
                        writer.sourceInformationOf(current),
                        data
                    )
                    data = writer.anchor(current)
                    if (nextGroup >= 0) {
                        val afterNext = writer.parent(writer.groups, nextGroup)
                        slot = writer.groupKey(nextGroup)
                        current = nextGroup
                        nextGroup = afterNext
                        continue
                    }
                    current = nextGroup
                }
                return trace.frames
            }
            return emptyList<Any>()
        }

        /**
         * Copies the first length bytes of receiver, always from index 0, into destination
         * starting at offset. When either size check fails it logs a maintainer warning and copies
         * nothing, without throwing. Example: a 10-byte destination with offset 8 and length 3
         * needs 11 bytes and is refused.
         */
        fun copyWithBoundsCheck(receiver: ByteArray, destination: ByteArray, offset: Int, length: Int, internalLogger: InternalLogger) {
            val length2 = destination.size
            if (offset + length > length2) {
                internalLogger.log(
                    InternalLogger.Level.WARN,
                    InternalLogger.Target.MAINTAINER,
                    { "Destination array is too small for the copy" }
                )
                return
            } else if (length > receiver.size) {
                internalLogger.log(
                    InternalLogger.Level.WARN,
                    InternalLogger.Target.MAINTAINER,
                    { "Source array is shorter than the requested length" }
                )
                return
            } else {
                System.arraycopy(receiver, 0, destination, offset, length)
            }
        }

        fun logInfo(t: String, m: String) {
            // Each log wrapper passes its own fixed level number and no throwable, so all
            // filtering and dispatch happen in logWithLevel.
            logWithLevel(t, m, 2, null)
        }

        fun logDebug(t: String, m: String) {
            logWithLevel(t, m, 5, null)
        }

        fun areLongsEqual(first: Long, second: Long): Boolean {
            return first == second
        }

        fun logWarning(t: String, m: String) {
            logWithLevel(t, m, 3, null)
        }

        /**
         * Sums the sizes first so the result is allocated once and sized exactly, which means
         * every bounds-checked copy fits. Example: prefix [9], list [[1,2],[3]], separator [0] and
         * suffix [8] give a size of 1+3+1+1 = 6 and the result [9,1,2,0,3,8].
         */
        fun joinByteArrays(
            list: List<ByteArray>,
            separator: ByteArray,
            prefix: ByteArray,
            suffix: ByteArray,
            internalLogger: InternalLogger
        ): ByteArray {
            var dataSize = 0
            for (element in list) {
                dataSize += element.size
            }
            // An empty list has no separators, so the result is just prefix followed by suffix.
            val separatorsSize = if (!list.isEmpty()) {
                (list.size - 1) * separator.size
            } else {
                0
            }
            val result = ByteArray(prefix.size + dataSize + separatorsSize + suffix.size)
            copyWithBoundsCheck(prefix, result, 0, prefix.size, internalLogger)
            var offset = prefix.size
            for (indexed in list.withIndex()) {
                val bytes = indexed.value
                copyWithBoundsCheck(bytes, result, offset, bytes.size, internalLogger)
                offset += indexed.value.size
                // The separator goes between elements only, never after the last one.
                if (indexed.index != list.size - 1) {
                    copyWithBoundsCheck(separator, result, offset, separator.size, internalLogger)
                    offset += separator.size
                }
            }
            copyWithBoundsCheck(suffix, result, offset, suffix.size, internalLogger)
            return result
        }

        /**
         * Passes empty prefix and suffix, so the result is only the elements and the separators
         * between them.
         */
        fun joinWithSeparator(list: List<ByteArray>, separator: ByteArray, internalLogger: InternalLogger): ByteArray {
            return joinByteArrays(list, separator, ByteArray(0), ByteArray(0), internalLogger)
        }

        /**
         * Works in two steps. First the message's rank is compared against the rank of logLevel,
         * and anything ranked above it is dropped. Then the ordinal picks Log.i, Log.w or Log.e,
         * and other ordinals print nothing. Only the error branch passes the throwable along.
         */
        fun logWithLevel(tag: String, message: String, level: Int, throwable: Exception?) {
            if (LogLevels.rank(level) <= LogLevels.rank(logLevel)) {
                when (EnumOrdinals.ordinal(level)) {
                    2 -> Log.i(tag, message)
                    3 -> Log.w(tag, message)
                    4 -> if (throwable != null) Log.e(tag, message, throwable) else Log.e(tag, message)
                }
            }
        }

        fun logFutureFailure(runnable: Runnable, throwable: Throwable?, logger: InternalLogger) {
            var executionException: Throwable? = throwable
            // When no throwable is given, a finished Future is asked for its result. Because it is
            // done, get returns without waiting, and the catch blocks pull out the failure.
            if (executionException == null && runnable is Future<*> && runnable.isDone) {
                try {
                    runnable.get()
                } catch (e: CancellationException) {
                    executionException = e
                } catch (e: ExecutionException) {
                    // Logs the wrapped cause. If the cause is null, nothing is logged below.
                    executionException = e.cause
                } catch (e: InterruptedException) {
                    try {
                        // Interruption is not treated as a task failure. Only the thread's
                        // interrupt flag is restored, and the logger is used only if restoring it
                        // throws a SecurityException.
                        Thread.currentThread().interrupt()
                    } catch (se: SecurityException) {
                        logger.log(
                            InternalLogger.Level.ERROR,
                            InternalLogger.Target.MAINTAINER,
                            { "Unable to restore the interrupted state of the current thread" },
                            se
                        )
                    }
                }
            }
            if (executionException != null) {
                // Goes to both the user and telemetry targets at error level, unlike the
                // maintainer-only warnings in copyWithBoundsCheck.
                logger.log(
                    InternalLogger.Level.ERROR,
                    listOf(InternalLogger.Target.USER, InternalLogger.Target.TELEMETRY),
                    { "Uncaught exception during task execution" },
                    executionException
                )
            }
        }

        fun createEventWriter(
            receiver: FeatureScope,
            datadogContext: DatadogContext,
            writeScope: (Any?) -> Unit,
            rumDataWriter: DataWriter<Any>,
            eventType: Int,
            lifecycleListener: (() -> Unit)?
        ): WriteOperation {
            // Passes every argument through positionally, so the order must match WriteOperation's
            // constructor.
            return WriteOperation(receiver, datadogContext, writeScope, rumDataWriter, eventType, lifecycleListener)
        }

        fun checkPackageAccess(tracker: LookupTracker, from: LookupLocation, scopeOwner: PackageFragmentDescriptor, name: Name) {
            val packageFqName = (scopeOwner as PackageFragmentDescriptorImpl).fqName.toUnsafe().asString()
            name.asString()
        }

        /**
         * The Long holds two floats: the high 32 bits are the x radius and the low 32 bits are the
         * y radius. Equal values give the circular form, for example 4f and 4f; any difference
         * gives the elliptical form. Because NaN never equals NaN, a pair of NaN values also gives
         * the elliptical form.
         */
        fun cornerRadiusToString(it: Long): String {
            val iBitsToFloat = java.lang.Float.intBitsToFloat((it shr 32).toInt())
            val iBitsToFloat2 = java.lang.Float.intBitsToFloat((it and 4294967295L).toInt())
            return if (iBitsToFloat == iBitsToFloat2) {
                "CornerRadius.circular(" + formatFloat(iBitsToFloat) + ")"
            } else "CornerRadius.elliptical(" + formatFloat(iBitsToFloat) + ", " + formatFloat(iBitsToFloat2) + ")"
        }

        /**
         * The SlotReader counterpart of collectNodeValues. The first frame carries child, and each
         * later frame carries the anchor of the group visited just before it, up to the root.
         */
        fun collectParentNodes(reader: SlotReader, group: Int, child: Int?): ArrayList<*> {
            var data: Any? = child
            val trace = CompositionTrace(reader)
            var current = group
            var parent = reader.parent(current)
            var anchor = reader.anchor(current)
            while (current >= 0) {
                val node = if (reader.hasObjectKey(current)) reader.groupObjectKey(reader.groups, current) else Composer.Empty
                trace.addFrame(reader.groupKey(current), node, reader.table.sourceInformationOf(current), data)
                if (parent >= 0) {
                    val parentAnchor = reader.anchor(parent)
                    val grandParent = reader.parent(parent)
                    val previousAnchor = anchor
                    anchor = parentAnchor
                    current = parent
                    parent = grandParent
                    data = previousAnchor
                    continue
                }
                // With no parent left, current becomes negative and the loop stops.
                current = parent
                data = anchor
            }
            return trace.frames
        }

        /**
         * Scans sibling groups in [fromIndex, toIndex) for the marked group whose remembered
         * CompositionContextHolder refers to target, and returns its index, or null if none
         * matches. The recursion goes one level deeper for each nesting level searched.
         */
        fun findKeyIndex(reader: SlotReader, target: CompositionContext, fromIndex: Int, toIndex: Int): Int? {
            var index = fromIndex
            while (true) {
                if (index >= toIndex) {
                    return null
                }
                val groups = reader.groups
                // Adding the int at offset 3 of the group's record to index gives the index just
                // past this group's subtree. For example, index 10 with a value of 4 jumps to 14,
                // the next sibling.
                val groupEnd = groups[index * 5 + 3] + index
                if (reader.hasMark(index) && reader.groupKey(index) == 206 && reader.groupObjectKey(groups, index) == ReferenceKey.reference) {
                    val holder = reader.groupGet(index, 0) as? RememberObserverHolder
                    val reference = holder?.wrapped as? CompositionContextHolder
                    // The match uses equals on ref, not identity.
                    if (reference != null && reference.ref == target) {
                        return index
                    }
                }
                // When reader.containsMark(index) is true, the search also goes into index + 1 to groupEnd,
                // and the first match found is returned.
                if (reader.containsMark(index)) {
                    index++
                    val found = findKeyIndex(reader, target, index, groupEnd)
                    if (found != null) {
                        return found
                    }
                }
                index = groupEnd
            }
        }

        fun logVerbose(t: String, m: String) {
            logWithLevel(t, m, 1, null)
        }

        /**
         * Chooses a factory in this order: an explicit factory, then the owner's default factory,
         * then ViewModelProvider.create. The last branch does not use extras. get returns the
         * instance already in the store for that class if there is one, so the factory is used
         * only the first time.
         */
        @Composable
        fun <T : ViewModel> resolveViewModel(
            modelClass: KClass<T>,
            viewModelStoreOwner: ViewModelStoreOwner,
            factory: ViewModelProvider.Factory?,
            extras: CreationExtras
        ): T {
            val viewModelProvider: ViewModelProvider
            if (factory != null) {
                viewModelProvider = ViewModelProvider(
                    viewModelStoreOwner.viewModelStore,
                    factory,
                    extras
                )
            } else {
                if (viewModelStoreOwner is HasDefaultViewModelProviderFactory) {
                    viewModelProvider = ViewModelProvider(
                        viewModelStoreOwner.viewModelStore,
                        viewModelStoreOwner.defaultViewModelProviderFactory,
                        extras
                    )
                } else {
                    viewModelProvider = ViewModelProvider.create(viewModelStoreOwner)
                }
            }
            return viewModelProvider.get(modelClass)
        }

        fun logError(t: String, m: String) {
            logWithLevel(t, m, 4, null)
        }

        /**
         * copyOfRange throws for an out-of-range index or for fromIndex greater than toIndex, and
         * both cases return an empty array here. A failed copy therefore looks the same as an
         * empty range; for example, range 2 to 6 on a 4-byte array gives an empty array.
         */
        fun ByteArray.safeCopyOfRange(fromIndex: Int, toIndex: Int): ByteArray {
            try {
                return this.copyOfRange(fromIndex, toIndex)
            } catch (_: IndexOutOfBoundsException) {
                return byteArrayOf()
            } catch (_: IllegalArgumentException) {
                return byteArrayOf()
            }
        }
    }

    abstract fun getTag(): String
}
