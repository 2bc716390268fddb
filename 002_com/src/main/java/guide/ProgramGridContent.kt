/*
 * Draws the TV guide grid and steers D-pad focus through it. invoke is the content lambda of a
 * BoxWithConstraints and hands its scope to Grid. Grid sizes the rows and emits one Cell per
 * program. It keeps the focused row and column in IntRefs, holds a FocusRequester for each program
 * and lets CoercionHelpers read and move focus through them. Each Cell colours itself from its own
 * focus and time state, turns Up and Down keys into moves between rows, and reports focus back to
 * Grid. A LaunchedEffect gives the first focus once, guarded by focusState.
 */
package guide

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onPreviewKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.runtime.AppComposerImpl
import app.compose.ui.DpBox
import app.utils.CoercionHelpers
import kotlin.jvm.internal.Ref
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * The TV guide's program grid, the content of its BoxWithConstraints: a row per channel (its name first when
 * [showChannelName]), each a scrolling line of program cells [itemSize] wide (240 dp when null), [spacing] dp apart.
 * The program live at [currentTime] is marked with [label]. At first the guide focuses the live program of the first
 * row (else the latest ended, else the first allowed); that cell holds [firstProgramFocusRequester]. Up and down move
 * to the program of the next row at the focused program's time. Excluded programs and a disabled guide take no focus.
 */
class ProgramGridContent(
    private val outerPadding: PaddingValues?,
    private val innerPadding: PaddingValues?,
    private val spacing: Float,
    private val rowCount: Int,
    private val uiState: GuideUiState,
    private val itemSize: DpBox?,
    private val currentTime: Long,
    private val label: String?,
    private val density: Density,
    private val firstProgramFocusRequester: FocusRequester,
    private val onChannelFocused: ((Any?) -> Any?)?,
    private val focusState: MutableState<Boolean>,
    private val onNavigateBack: (() -> Any?)?,
    private val onReachStart: (() -> Any?)?,
    private val isEnabled: Boolean,
    private val onReachEnd: (() -> Any?)?,
    private val onProgramFocused: (Any?, Any?, Any?) -> Any?,
    private val onProgramClick: (Any?) -> Any?,
    private val showChannelName: Boolean,
    private val onProgramLongClick: ((Any?) -> Any?)?
) : Function3<Any?, Any?, Any?, Any?> {
    /**
     * The changed flags are ignored; scope must be a BoxWithConstraintsScope, or the cast throws
     * ClassCastException.
     */
    override fun invoke(scope: Any?, composer: Any?, changed: Any?): Any? {
        AppComposerImpl.of(composer).call { Grid(scope as BoxWithConstraintsScope) }
        return Unit
    }

    @Composable
    private fun Grid(scope: BoxWithConstraintsScope) {
        val rows = uiState.rows
        val cellWidth = itemSize?.value?.dp ?: 240.dp
        val gap = spacing.dp
        val padding = outerPadding ?: PaddingValues(0.dp)
        // equal shares of the height for rowCount rows, within 48..96 dp
        val free = scope.maxHeight - padding.calculateTopPadding() - padding.calculateBottomPadding() - gap * (rowCount - 1)
        // rowCount, not rows.size, sets the share, so extra rows scroll vertically. Example:
        // maxHeight 600 dp, no padding, gap 8, rowCount 5 gives free = 600 − 32 = 568 and 568 / 5
        // = 113.6, which is coerced down to 96 dp.
        val rowHeight = (free / rowCount).coerceIn(48.dp, 96.dp)
        // Starts at row 0 and resets whenever a new uiState arrives.
        val focusedRow = remember(uiState) { Ref.IntRef() }
        // The first row's program at currentTime; the elvis gives 0 only when there are no rows.
        val focusedColumn = remember(uiState, currentTime) {
            Ref.IntRef().also { it.element = rows.firstOrNull()?.let { row -> CoercionHelpers.findProgramIndex(currentTime, row.programs) } ?: 0 }
        }
        // One requester per program, shaped like rows, so that requesters[r][c] matches the cell
        // at row r, column c.
        val requesters = remember(uiState) { rows.map { row -> row.programs.map { FocusRequester() } } }
        // -1 matches no row, so the first focus anywhere reports onChannelFocused.
        val lastRow = remember(uiState) { Ref.IntRef().also { it.element = -1 } }
        BackHandler(enabled = onNavigateBack != null) { onNavigateBack?.invoke() }
        Column(
            Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(padding),
            verticalArrangement = Arrangement.spacedBy(gap)
        ) {
            rows.forEachIndexed { r, row ->
                Row(Modifier.height(rowHeight), horizontalArrangement = Arrangement.spacedBy(gap), verticalAlignment = Alignment.CenterVertically) {
                    if (showChannelName) BasicText(row.channelName, Modifier.width(120.dp), style = TextStyle(Color.White, 16.sp))
                    // The focused row keeps the column held in the ref; other rows open at their
                    // program at currentTime.
                    val start = if (r == focusedRow.element) focusedColumn.element else CoercionHelpers.findProgramIndex(currentTime, row.programs)
                    // The initial offset is start × (cellWidth + gap), without the channel name's
                    // width. Example: start 3 with 240 + 8 dp gives 744 dp, which is 1488 px at
                    // density 2. It applies only when the state is first remembered.
                    val scroll = rememberScrollState(with(density) { ((cellWidth + gap) * start).roundToPx() })
                    Row(Modifier.horizontalScroll(scroll), horizontalArrangement = Arrangement.spacedBy(gap)) {
                        row.programs.forEachIndexed { c, item ->
                            val requester = CoercionHelpers.resolveFocusRequester(focusedRow, focusedColumn, firstProgramFocusRequester, requesters, r, c)
                            val program = item.program
                            // the time to look for in the next row: now for the live program, else its start
                            val at = if (program.startTime <= currentTime && currentTime < program.endTime) currentTime else program.startTime
                            // Skips rows without programs and returns whether a target row exists.
                            // Example: r = 2, step 1, row 3 empty and row 4 filled gives 4. Past
                            // the top or bottom it returns false, so the key is not consumed.
                            val move = { step: Int ->
                                var target = r + step
                                while (target in rows.indices && rows[target].programs.isEmpty()) target += step
                                if (target in rows.indices) {
                                    CoercionHelpers.requestFocusAt(focusedRow, focusedColumn, firstProgramFocusRequester, requesters, target, rows[target].programs, at)
                                }
                                target in rows.indices
                            }
                            Cell(item, cellWidth, rowHeight, requester, move) { focused ->
                                if (focused) {
                                    // Channel changes are reported only when focus enters a
                                    // different row, not for each cell within it.
                                    if (lastRow.element != r) {
                                        lastRow.element = r
                                        onChannelFocused?.invoke(row)
                                    }
                                    onProgramFocused.invoke(r, c, item)
                                    // A row with a single program fires both onReachStart and
                                    // onReachEnd.
                                    if (c == 0) onReachStart?.invoke()
                                    if (c == row.programs.lastIndex) onReachEnd?.invoke()
                                }
                            }
                        }
                    }
                }
            }
        }
        // Runs once per uiState. focusState is set but never cleared here, so later states don't
        // take focus again.
        LaunchedEffect(uiState) {
            if (!focusState.value && rows.isNotEmpty()) {
                CoercionHelpers.requestFocusAt(focusedRow, focusedColumn, firstProgramFocusRequester, requesters, 0, rows[0].programs, currentTime)
                focusState.value = true
            }
        }
    }

    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    private fun Cell(item: ProgramItem, width: Dp, height: Dp, requester: FocusRequester?, move: (Int) -> Boolean, onFocus: (Boolean) -> Unit) {
        val program = item.program
        val live = program.startTime <= currentTime && currentTime < program.endTime
        // Local to the cell and updated from onFocusChanged; it drives both colours.
        var focused by remember { mutableStateOf(false) }
        // Order sets precedence: focus beats excluded, excluded beats live, and live beats ended.
        val background = when {
            focused -> Color(0xFFE8EEF6)
            program.isExcluded -> Color(0xFF1A1C20)
            live -> Color(0xFF1F4E79)
            program.endTime <= currentTime -> Color(0xFF2A2D33)
            else -> Color(0xFF23303F)
        }
        val text = if (focused) Color(0xFF101418) else if (program.isExcluded) Color(0xFF7A7F88) else Color.White
        // A 24-hour "HH:mm" range in the device's default time zone, for example "09:00–09:30";
        // the formatter is built on each composition.
        val times = SimpleDateFormat("HH:mm", Locale.US).let { "${it.format(Date(program.startTime))}–${it.format(Date(program.endTime))}" }
        Column(
            Modifier.width(width).height(height)
                .then(if (requester != null) Modifier.focusRequester(requester) else Modifier)
                .onFocusChanged { focused = it.isFocused; onFocus(it.isFocused) }
                .onPreviewKeyEvent {
                    val step = when (it.key) { Key.DirectionDown -> 1; Key.DirectionUp -> -1; else -> 0 }
                    // Only the key-down of Up or Down is consumed, and only when move found a row;
                    // key-up and other keys pass on to default focus handling.
                    step != 0 && it.type == KeyEventType.KeyDown && move(step)
                }
                .combinedClickable(
                    enabled = isEnabled && !program.isExcluded,
                    onLongClick = onProgramLongClick?.let { { it.invoke(item) } },
                    onClick = { onProgramClick.invoke(item) }
                )
                .background(background, RoundedCornerShape(6.dp))
                .padding(innerPadding ?: PaddingValues(8.dp))
        ) {
            BasicText(program.title, style = TextStyle(text, 16.sp), maxLines = 1)
            // Only the live cell gets the label prefix, and only when a label is given.
            BasicText(if (live && label != null) "$label · $times" else times, style = TextStyle(text, 12.sp), maxLines = 1)
        }
    }
}
