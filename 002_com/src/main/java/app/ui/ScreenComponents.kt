/*
 * Holds helpers and Compose UI pieces for a player screen: text normalizers, scale-sized badges
 * and labels, an overlay that connects a PlayerViewModel to an embedded FrameLayout, and functions
 * that fold count deltas into immutable StatusItem lists. PlayerOverlay drives the view model
 * through keyed LaunchedEffects, so attachPlayer, bindView, loadStats and showStats rerun only
 * when their keys change, and release runs once when the overlay leaves composition. applyDeltas
 * depends on applyDelta returning the same instance when nothing changes. Alongside sit an app-op
 * permission check, Kotlin reflection descriptor builders and ScreenComponents, an abstract
 * FontProvider whose subclasses supply typefaces.
 */
package app.ui

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.ContextWrapper
import android.content.res.Resources
import android.graphics.Typeface
import android.os.Binder
import android.os.Build
import android.os.Process
import android.view.KeyEvent
import android.widget.FrameLayout

import androidx.compose.foundation.Image
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.autofill.ContentType
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.res.FontResourcesParserCompat
import androidx.core.graphics.TypefaceCompatUtil
import androidx.core.provider.FontsContractCompat
import androidx.lifecycle.viewmodel.compose.viewModel

import app.ui.player.PlayerViewModel
import app.ui.player.StatsState
import app.ui.render.FontProvider
import app.ui.status.IdCountDelta
import app.ui.status.KeyedCountDelta
import app.ui.status.StatusDelta
import app.ui.status.StatusItem
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.bumptech.glide.Priority
import deserialization.packages.EmptyAnnotations
import deserialization.packages.FunctionInvokeDescriptor
import kotlin.reflect.jvm.internal.impl.builtins.functions.FunctionClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility
import kotlin.reflect.jvm.internal.impl.descriptors.Modality
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.impl.ValueParameterDescriptorImpl
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.types.Variance
import theme.AppFontFamily as appFontFamily
import dimens.DpUnits.scaledDp
import dimens.DpUnits.scaledSp

import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.Objects
import java.util.concurrent.ConcurrentHashMap

import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import com.valsafen.android.api.player.Player

fun ItemHolder.countItems(): Int = items().size

/**
 * A null receiver throws NullPointerException through the !! before AutofillHints is consulted.
 */
fun ContentType?.toAutofillTypes(): Array<String> =
    AutofillHints.of(this!!)

/**
 * Lower numbers sort first, so a null or any unlisted priority (1) ranks ahead of HIGH (2), NORMAL
 * (3) and LOW (4).
 */
fun Priority?.mapSortOrder() = when (this) {
    Priority.HIGH -> 2
    Priority.NORMAL -> 3
    Priority.LOW -> 4
    else -> 1
}

// Lowercases the text, turns whitespace and unsupported characters into '_'
// and drops the leading and trailing whitespace.
fun String.toSlug(): String {
    if (isEmpty()) return ""

    // Every input character appends exactly one character, so builder indices line up with the
    // source indices kept in firstIndex and lastIndex.
    val builder = StringBuilder(length)
    var firstIndex = -1
    var lastIndex = -1
    for ((index, char) in withIndex()) {
        when {
            // Whitespace never moves firstIndex or lastIndex, so whitespace at either end falls
            // outside the substring, while whitespace between words stays as '_'.
            Character.isWhitespace(char) -> builder.append('_')
            else -> {
                if (firstIndex == -1) {
                    firstIndex = index
                }
                if (char.isLetterOrDigit() || char == '_' || char == '-' || char == '/') {
                    builder.append(char.lowercaseChar())
                } else {
                    builder.append('_')
                }
                lastIndex = index
            }
        }
    }
    // Example: "  Hello World! " builds "__hello_world__"; firstIndex is 2 and lastIndex is 13
    // (the '!'), giving "hello_world_". Input made only of whitespace leaves firstIndex at -1 and
    // returns "".
    return if (firstIndex == -1) {
        ""
    } else {
        builder.substring(firstIndex, lastIndex + 1)
    }
}

/**
 * Strips every character up to and including the space (control characters too) from both ends,
 * and turns null into "".
 */
fun String?.trimOrEmpty(): String = this?.trim { it <= ' ' }.orEmpty()

@Composable
fun UrlImage(url: String, scale: Float, modifier: Modifier) {
    val density = LocalDensity.current
    // Sizes are in dp before conversion; scale 2 gives 64 by 24 dp, which at density 2 asks the
    // loader for a 128 by 48 px image and lays out the same 64 by 24 dp box.
    val width = 32 * scale
    val height = 12 * scale
    val request = ImageRequest.Builder(LocalContext.current)
    request.data(url)
    request.crossfade(true)
    request.size(with(density) { width.dp.roundToPx() }, with(density) { height.dp.roundToPx() })
    AsyncImage(
        request.build(),
        null,
        modifier
            .padding(8.dp)
            .width(width.dp)
            .height(height.dp),
    )
}

/**
 * Wraps the string unchanged as the autofill ContentType value.
 */
fun String.toContentType(): ContentType =
    ContentType(this)

@Composable
fun PlayerOverlay(
    isLive: Boolean,
    onRequestClose: () -> Unit,
    modifier: Modifier,
    onStatsStateChanged: (StatsState) -> Unit,
    contentId: String,
    player: Player,
    viewId: Long?,
    playerOverlaysEnabled: Boolean,
    viewModel: PlayerViewModel = viewModel(),
) {
    val context = LocalContext.current
    // Walks the ContextWrapper chain up to the hosting Activity, if there is one.
    val activity = remember(context) {
        var current = context
        while (current !is Activity && current is ContextWrapper) {
            current = current.baseContext
        }
        current as? Activity
    }
    val statsState by viewModel.statsState.collectAsState()
    val overlayState by viewModel.overlayState.collectAsState()
    // The long-lived collector and key listener below read these updated holders, so they see the
    // latest isLive and close callback without being restarted.
    val currentIsLive by rememberUpdatedState(isLive)
    val currentOnRequestClose by rememberUpdatedState(onRequestClose)
    val focusRequester = remember { FocusRequester() }
    // Set by the AndroidView factory; because it is Compose state, assigning it triggers the
    // bindView effect keyed on it.
    var playerView by remember { mutableStateOf<FrameLayout?>(null) }

    LaunchedEffect(player, viewId, playerOverlaysEnabled) {
        viewModel.attachPlayer(player, viewId, playerOverlaysEnabled)
    }

    LaunchedEffect(playerView, activity) {
        playerView?.let { view -> viewModel.bindView(activity, contentId, view) }
    }

    LaunchedEffect(contentId) {
        viewModel.loadStats(contentId)
    }

    // Focus is only requested once stats have loaded while live, so the Box's key handler receives
    // input only in that state.
    LaunchedEffect(statsState) {
        if (currentIsLive && statsState is StatsState.Loaded) {
            focusRequester.requestFocus()
        }
    }

    LaunchedEffect(statsState) {
        onStatsStateChanged(statsState)
    }

    // A dismissed overlay closes the screen only while live; if isLive turns true while
    // overlayState is already dismissed, the effect reruns and closes at once.
    LaunchedEffect(overlayState, isLive) {
        if (isLive && overlayState.dismissed) {
            onRequestClose()
        }
    }

    LaunchedEffect(isLive) {
        viewModel.setStatsVisible(isLive)
    }

    // Keyed on Unit, so it collects closeRequests for the whole time the overlay is composed;
    // requests that arrive while not live are dropped.
    LaunchedEffect(Unit) {
        viewModel.closeRequests.collect {
            if (currentIsLive) {
                currentOnRequestClose()
            }
        }
    }

    // Reruns on every change of either key, so a new Loaded state while live calls showStats
    // again; playerView may still be null here if the factory has not run.
    LaunchedEffect(isLive, statsState) {
        if (isLive && statsState is StatsState.Loaded) {
            viewModel.showStats(activity, contentId, playerView)
        }
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .focusRequester(focusRequester)
            .focusProperties { canFocus = true }
            .focusable(isLive)
            .onKeyEvent { event -> isLive && viewModel.onKeyEvent(event, statsState) },
    ) {
        AndroidView(
            factory = { ctx ->
                FrameLayout(ctx).apply {
                    isFocusable = isLive
                    // Back closes the screen on key release only, and only while live; other keys
                    // fall through by returning false.
                    setOnKeyListener { _, keyCode, event ->
                        if (currentIsLive && keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                            currentOnRequestClose()
                            true
                        } else {
                            false
                        }
                    }
                    playerView = this
                }
            },
            modifier = Modifier.fillMaxSize(),
            update = { view -> view.isFocusable = isLive },
        )

        // Loading and unavailable states cover the player only while live; a Loaded state adds
        // nothing on top of the player view.
        if (isLive) {
            when (statsState) {
                StatsState.Idle, StatsState.Loading -> LoadingIndicator()
                is StatsState.Unavailable -> StatsUnavailableMessage()
                StatsState.Loaded -> Unit
            }
        }
    }

    DisposableEffect(Unit) {
        // Runs when the overlay leaves composition, after which the view model is not used again
        // by this composable.
        onDispose { viewModel.release() }
    }
}

@Composable
fun StatsUnavailableMessage() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = scaledDp(48f)),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "Stats are unavailable right now",
            color = Color.White,
            fontSize = scaledSp(22.4f),
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun FinalBadge(scale: Float, modifier: Modifier) {
    // Height scales with scale and width follows the image's aspect ratio through FillHeight.
    Image(
        painter = painterResource(2131230956),
        contentDescription = "Final",
        modifier = modifier
            .padding(8.dp)
            .height((13 * scale).dp),
        contentScale = ContentScale.FillHeight,
    )
}

@Composable
fun StatusLabel(scale: Float, modifier: Modifier) {
    Text(
        text = stringResource(2131886253),
        modifier = modifier.padding(8.dp),
        color = Color.White,
        fontSize = (11 * scale).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
    )
}

@Composable
fun LogoImage(scale: Float, modifier: Modifier) {
    Image(
        painter = painterResource(2131231225),
        contentDescription = stringResource(2131886305),
        modifier = modifier
            .padding(8.dp)
            .width((32 * scale).dp)
            .height((12 * scale).dp),
    )
}

@Composable
fun LoadingIndicator() {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        CircularProgressIndicator(
            modifier = Modifier.wrapContentSize(),
            color = Color.White,
        )
    }
}

@Composable
fun LevelBadge(quality: String, sizeDp: Float, modifier: Modifier) {
    // Matching is case-insensitive and ignores surrounding spaces, so " aa" picks the same icon as
    // "AA".
    val iconRes = when (quality.uppercase().trim()) {
        "DOUBLE-A", "AA" -> 2131230927
        "TRIPLE-A", "AAA" -> 2131230928
        "HIGH-A", "HIGH A", "A+" -> 2131230925
        "SINGLE-A", "A" -> 2131230926
        else -> null
    }
    // An unrecognised level draws nothing at all, not even padding.
    if (iconRes == null) {
        return
    }
    Image(
        painter = painterResource(iconRes),
        contentDescription = "Level $quality",
        modifier = modifier
            .padding(8.dp)
            .height((12 * sizeDp).dp),
        contentScale = ContentScale.Fit,
    )
}

@Composable
fun OnNowBadge(sizeDp: Float, modifier: Modifier) {
    Image(
        painter = painterResource(2131231138),
        contentDescription = "On Now",
        modifier = modifier
            .padding(start = 8.dp, top = 6.dp)
            .width((50 * sizeDp).dp)
            .height((15 * sizeDp).dp),
    )
}

@Composable
fun HighlightIcon(scale: Float, highlighted: Boolean, modifier: Modifier) {
    val painter = painterResource(2131231147)
    // The non-highlighted icon is drawn slightly faded rather than hidden.
    val alpha = if (highlighted) 1.0f else 0.87f
    Image(
        painter = painter,
        contentDescription = null,
        modifier = modifier
            .padding(start = 4.dp, bottom = 5.dp)
            .width((40 * scale).dp)
            .height((16 * scale).dp),
        contentScale = ContentScale.Fit,
        alpha = alpha,
    )
}

// Shows only the time for today, "TOMORROW" plus the time for tomorrow, and the date otherwise.
@Composable
fun StartTimeLabel(startTime: Long, scale: Float, modifier: Modifier) {
    // Times use US formats, such as "7:05 PM" for times and month/day without leading zeros for
    // dates.
    val timeFormat = SimpleDateFormat("h:mm a", Locale.US)
    val dateFormat = SimpleDateFormat("M/d", Locale.US)
    // Midnight boundaries come from the device's default time zone, so the same startTime can fall
    // on different days on differently configured devices.
    val today = Calendar.getInstance()
    today.set(Calendar.HOUR_OF_DAY, 0)
    today.set(Calendar.MINUTE, 0)
    today.set(Calendar.SECOND, 0)
    today.set(Calendar.MILLISECOND, 0)
    val startOfToday = today.timeInMillis
    val tomorrow = today.clone() as Calendar
    tomorrow.add(Calendar.DAY_OF_YEAR, 1)
    val startOfTomorrow = tomorrow.timeInMillis
    val dayAfterTomorrow = today.clone() as Calendar
    dayAfterTomorrow.add(Calendar.DAY_OF_YEAR, 2)
    val startOfDayAfterTomorrow = dayAfterTomorrow.timeInMillis
    // Ranges are half-open: a start exactly at next midnight counts as tomorrow, and anything
    // before today or from the day after tomorrow shows only the date.
    val label = if (startOfToday <= startTime && startTime < startOfTomorrow) {
        timeFormat.format(Date(startTime))
    } else if (startOfTomorrow <= startTime && startTime < startOfDayAfterTomorrow) {
        "TOMORROW " + timeFormat.format(Date(startTime))
    } else {
        dateFormat.format(Date(startTime))
    }
    Text(
        text = label,
        modifier = modifier.padding(8.dp),
        color = Color.White,
        fontSize = (11 * scale).sp,
        fontWeight = FontWeight.Bold,
        fontFamily = appFontFamily,
    )
}

/**
 * Any non-ASCII character counts as a letter, so "½" returns true while "12:30" and "" return
 * false.
 */
fun String.containsLetters(): Boolean {
    for (char in this) {
        if (char.code >= 0x80 || char.isLetter()) return true
    }
    return false
}

fun StatusItem.applyDelta(delta: StatusDelta): StatusItem {
    // A locked item is returned as the same instance, which applyDeltas reads as "unchanged".
    if (locked) return this
    when (delta) {
        is KeyedCountDelta -> {
            val amount = delta.amount
            // A zero amount returns before any matching, so it never copies.
            if (amount == 0) return this
            // The delta matches by key (whole or the part after the last '_'), else by numeric id.
            val key = delta.key?.trim()?.takeIf { it.isNotEmpty() }
            var matched = false
            if (key != null) {
                if (id == key || slug == key) {
                    matched = true
                } else {
                    // Uses the part after the last '_', or the whole key when it has none;
                    // "team_42" matches an id "home_42" or a slug ending in "_42".
                    val keySuffix = key.substringAfterLast('_', key)
                    if (!keySuffix.isBlank() &&
                        (id.substringAfterLast('_', id) == keySuffix || slug.substringAfterLast('_', slug) == keySuffix)
                    ) {
                        matched = true
                    }
                }
            }
            if (!matched) {
                // Without a key match, a missing, blank or non-numeric id leaves the item as is; a
                // number must equal primaryId or secondaryId.
                val numericId = delta.numericId?.trim()?.takeIf { it.isNotEmpty() } ?: return this
                val value = numericId.toLongOrNull() ?: return this
                if (primaryId != value && secondaryId != value) return this
            }
            val current = primaryCount ?: 0
            // Counts never go below zero and null counts as 0; current 3 with amount -5 stores 0,
            // and a result equal to current returns this instead of a copy.
            val updated = maxOf(0, amount + current)
            if (updated != current) {
                return copy(primaryCount = updated)
            }
        }
        is IdCountDelta -> {
            val amount = delta.amount
            if (amount != 0) {
                // Only the numeric id is matched here, and the result goes into secondaryCount
                // instead of primaryCount.
                val value = delta.numericId.toLongOrNull()
                if (value != null && (primaryId == value || secondaryId == value)) {
                    val current = secondaryCount ?: 0
                    val updated = maxOf(0, amount + current)
                    if (updated != current) {
                        return copy(secondaryCount = updated)
                    }
                }
            }
        }
    }
    return this
}

fun List<StatusItem>.applyDeltas(delta: StatusDelta): List<StatusItem> {
    if (isEmpty()) return this
    val updatedItems = ArrayList<StatusItem>(size)
    var changed = false
    for (item in this) {
        val updated = item.applyDelta(delta)
        // Compares identity, not equality, so any copy made by applyDelta marks the list as
        // changed.
        if (updated !== item) {
            changed = true
        }
        updatedItems.add(updated)
    }
    // Returns the original list when no item changed, letting callers detect a no-op by reference.
    return if (changed) updatedItems else this
}

// Returns 0 when granted, -1 when the permission is denied and -2 when its app op is denied.
fun Context.checkAppOpPermission(op: String): Int {
    val pid = Process.myPid()
    val uid = Process.myUid()
    var targetPackage: String? = packageName
    // A denied runtime permission returns before app ops are consulted; a permission with no
    // mapped op counts as granted.
    if (checkPermission(op, pid, uid) == -1) return -1
    val permissionToOp = AppOpsManager.permissionToOp(op) ?: return 0
    if (targetPackage == null) {
        // Falls back to the first package registered for this uid; a uid with no packages is
        // treated as denied.
        val packages = packageManager.getPackagesForUid(uid)
        if (packages == null || packages.isEmpty()) return -1
        targetPackage = packages[0]
    }
    val currentUid = Process.myUid()
    val currentPackage = packageName
    val mode: Int
    // When the target is this app itself, API 29+ checks the op for the Binder calling uid and
    // then for this uid under opPackageName, passing only if both allow it.
    if (currentUid == uid && Objects.equals(currentPackage, targetPackage)) {
        if (Build.VERSION.SDK_INT >= 29) {
            val appOps = getSystemService(AppOpsManager::class.java)
            val callingUid = Binder.getCallingUid()
            // A missing AppOpsManager yields mode 1, which is non-zero and so reported as an
            // app-op denial.
            var result = if (appOps == null) 1 else appOps.checkOpNoThrow(permissionToOp, callingUid, targetPackage)
            if (result == 0) {
                val opPackage = opPackageName
                result = if (appOps != null) appOps.checkOpNoThrow(permissionToOp, uid, opPackage) else 1
            }
            mode = result
        } else {
            mode = getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(permissionToOp, targetPackage)
        }
    } else {
        mode = getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(permissionToOp, targetPackage)
    }
    // Any mode other than allowed (0), including ignored or default, is reported as -2.
    if (mode != 0) return -2
    return 0
}

fun createFunctionDescriptor(functionClass: FunctionClassDescriptor, isSuspend: Boolean): FunctionInvokeDescriptor {
    // Builds an abstract public invoke descriptor whose dispatch receiver is the function class
    // itself.
    val descriptor = FunctionInvokeDescriptor(functionClass, null, 1, isSuspend)
    val receiverParameter = functionClass.thisAsReceiverParameter
    val typeParameters = functionClass.declaredTypeParameters
    // Leading IN-variance type parameters become the value parameters.
    val inputParameters = ArrayList<Any?>()
    // Stops at the first type parameter that is not contravariant, so only a leading run of IN
    // parameters become inputs.
    for (typeParameter in typeParameters) {
        if ((typeParameter as TypeParameterDescriptor).variance != Variance.IN_VARIANCE) {
            break
        }
        inputParameters.add(typeParameter)
    }
    val valueParameters = inputParameters.withIndex().map { (index, parameter) ->
        val typeParameter = parameter as TypeParameterDescriptor
        val typeName = typeParameter.name.asString()
        // "T" and "E" get fixed names and every other type parameter is lowercased, so "P1"
        // becomes parameter "p1".
        val parameterName = if (typeName == "T") {
            "instance"
        } else if (typeName == "E") {
            "receiver"
        } else {
            typeName.lowercase(Locale.ROOT)
        }
        // Each parameter has no default value, is not crossinline or noinline, and its type is the
        // type parameter's own default type.
        ValueParameterDescriptorImpl(
            descriptor,
            null,
            index,
            EmptyAnnotations.EMPTY,
            Name.identifier(parameterName),
            typeParameter.defaultType,
            false,
            false,
            false,
            null,
            SourceElement.NO_SOURCE,
        )
    }
    (descriptor as SimpleFunctionDescriptorImpl).initialize(
        null,
        receiverParameter,
        emptyList(),
        emptyList(),
        valueParameters,
        (typeParameters.last() as TypeParameterDescriptor).defaultType,
        Modality.ABSTRACT,
        DescriptorVisibilities.PUBLIC,
    )
    (descriptor as FunctionDescriptorImpl).setHasSynthesizedParameterNames(true)
    return descriptor
}

/**
 * A null or unlisted visibility maps to PRIVATE.
 */
fun visibilityOf(visibility: ProtoBuf.Visibility?): DescriptorVisibility = when (visibility) {
    ProtoBuf.Visibility.INTERNAL -> DescriptorVisibilities.INTERNAL
    ProtoBuf.Visibility.PRIVATE -> DescriptorVisibilities.PRIVATE
    ProtoBuf.Visibility.PRIVATE_TO_THIS -> DescriptorVisibilities.PRIVATE_TO_THIS
    ProtoBuf.Visibility.PROTECTED -> DescriptorVisibilities.PROTECTED
    ProtoBuf.Visibility.PUBLIC -> DescriptorVisibilities.PUBLIC
    ProtoBuf.Visibility.LOCAL -> DescriptorVisibilities.LOCAL
    else -> DescriptorVisibilities.PRIVATE
}

/**
 * Returns the first annotation whose class id resolves to fqName, wrapped; later matches are
 * ignored and no match gives null.
 */
fun Array<Annotation>.byFqName(fqName: FqName): ReflectJavaAnnotation? {
    for (annotation in this) {
        if (ReflectClassUtilKt.getClassId(annotation.annotationClass.java).asSingleFqName() == fqName) {
            return ReflectJavaAnnotation(annotation)
        }
    }
    return null
}

/**
 * Wraps every annotation in order, with no filtering.
 */
fun Array<Annotation>.wrapAnnotations(): ArrayList<ReflectJavaAnnotation> {
    val result = ArrayList<ReflectJavaAnnotation>(size)
    for (annotation in this) {
        result.add(ReflectJavaAnnotation(annotation))
    }
    return result
}

/**
 * Base FontProvider: subclasses must supply creation from font families and font requests, and may
 * override the file-based and weight-matching defaults.
 */
abstract class ScreenComponents : FontProvider {
    private val defaultFamilyCache = ConcurrentHashMap<Any, Any>()

    open fun createTypefaceWithFallback(context: Context, family: List<*>, style: Int): Typeface? {
        // The base version always throws, so only subclasses that override it may be asked for
        // fallback typefaces.
        throw IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+")
    }

    open fun createTypefaceFromStream(context: Context, inputStream: InputStream): Typeface? {
        // Goes through a temporary file; no file, a failed copy or a RuntimeException while
        // loading all return null.
        val file = TypefaceCompatUtil.getTempFile(context) ?: return null
        try {
            if (!TypefaceCompatUtil.copyToFile(file, inputStream)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (_: RuntimeException) {
            return null
        } finally {
            // Runs on every path once the temporary file exists, including the early null return
            // after a failed copy.
            file.delete()
        }
    }

    open fun createTypefaceFromResource(context: Context, resources: Resources, resourceId: Int, str: String?, cookie: Int): Typeface? {
        val file = TypefaceCompatUtil.getTempFile(context) ?: return null
        try {
            // Same temporary-file path as the stream version, but copies the raw resource; str and
            // cookie are not read.
            if (!TypefaceCompatUtil.copyToFile(file, resources, resourceId)) {
                return null
            }
            return Typeface.createFromFile(file.path)
        } catch (_: RuntimeException) {
            return null
        } finally {
            file.delete()
        }
    }

    abstract fun createFromFontFamily(
        context: Context,
        families: Array<FontsContractCompat.FontInfo>,
        style: Int,
    ): Typeface?

    abstract fun createFromFontRequest(
        context: Context,
        request: FontResourcesParserCompat.FontFamilyFilesResourceEntry,
        resources: Resources,
        style: Int,
    ): Typeface?

    // Picks the font closest to the requested weight (bit 0: bold) and italic flag (bit 1).
    open fun findBestWeightMatch(fonts: Array<FontsContractCompat.FontInfo>, style: Int): FontsContractCompat.FontInfo? {
        // Weight counts twice as much as the italic flag; for style 3 (bold italic), a 700 upright
        // font scores 1 and beats a 600 italic font scoring 200.
        val normalWeight = if (style and 1 == 0) 400 else 700
        val isItalic = style and 2 != 0
        var bestFont: FontsContractCompat.FontInfo? = null
        var bestScore = Int.MAX_VALUE
        for (font in fonts) {
            val score = Math.abs(font.weight - normalWeight) * 2 + if (font.isItalic == isItalic) 0 else 1
            // Strict comparison keeps the earliest font on ties, and an empty array returns null.
            if (bestFont == null || bestScore > score) {
                bestScore = score
                bestFont = font
            }
        }
        return bestFont
    }

    companion object {
        const val NO_FLAGS = 0
    }
}
