package app.ui.player

import android.app.Activity
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import androidx.lifecycle.ViewModel
import app.analytics.events.EaseLiveClose
import app.analytics.events.EaseLiveLoadError
import app.analytics.events.EaseLiveOpen
import app.api.ApiService
import app.api.model.ContentDto
import app.player.AnalyticsTracker
import com.valsafen.android.api.player.Player
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/** The interactive stats layer's load state. */
sealed interface StatsState {
    data object Idle : StatsState
    data object Loading : StatsState
    data object Loaded : StatsState
    data class Unavailable(val reason: String) : StatsState
}

/** Whether the stats layer is shown, and whether the viewer dismissed it. */
data class OverlayState(val visible: Boolean = false, val dismissed: Boolean = false)

/**
 * The interactive stats layer over the player: loads the stats of a program from the back end,
 * shows them in the player's overlay view and reports the layer's analytics events.
 */
class PlayerViewModel(private val api: ApiService, private val analytics: AnalyticsTracker) : ViewModel() {
    private val _statsState = MutableStateFlow<StatsState>(StatsState.Idle)
    val statsState: StateFlow<StatsState> = _statsState.asStateFlow()
    private val _overlayState = MutableStateFlow(OverlayState())
    val overlayState: StateFlow<OverlayState> = _overlayState.asStateFlow()
    private val _closeRequests = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    /** Close asked for from inside the layer (its close button). */
    val closeRequests: Flow<Unit> = _closeRequests.asSharedFlow()

    private var streamId: String? = null
    private var enabled = true
    private var stats: ContentDto? = null
    private var panel: View? = null

    fun attachPlayer(player: Player, viewId: Long?, overlaysEnabled: Boolean) {
        streamId = viewId?.toString()
        enabled = overlaysEnabled
    }

    fun bindView(activity: Activity?, contentId: String, view: FrameLayout) {}

    /** Loading, then Loaded with the program's stats, or Unavailable when overlays are off or the program can't be had. */
    suspend fun loadStats(contentId: String) {
        if (!enabled) {
            _statsState.value = StatsState.Unavailable("Player overlays are off")
            return
        }
        _statsState.value = StatsState.Loading
        try {
            stats = api.getProgram(contentId, PLATFORM)
            _statsState.value = StatsState.Loaded
            analytics.track(EaseLiveOpen(contentId, streamId, contentId))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _statsState.value = StatsState.Unavailable(e.message ?: e.toString())
            analytics.track(EaseLiveLoadError(contentId, streamId, contentId, error = e.message))
        }
    }

    fun setStatsVisible(visible: Boolean) {
        _overlayState.update { it.copy(visible = visible) }
        panel?.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /** Puts the loaded stats, with a close button, into [view] (once). */
    fun showStats(activity: Activity?, contentId: String, view: FrameLayout?) {
        val program = stats ?: return
        if (view == null || panel?.parent === view) return
        val context = view.context
        val lines = listOfNotNull(program.title, listOfNotNull(program.awayName, program.homeName).takeIf { it.size == 2 }?.joinToString(" at "),
            program.channelName?.trim(), if (program.live) "LIVE" else null)
        panel = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setBackgroundColor(0xCC101820.toInt())
            setPadding(24, 16, 24, 16)
            lines.forEach { line -> addView(TextView(context).apply { text = line; setTextColor(0xFFFFFFFF.toInt()) }) }
            addView(Button(context).apply {
                text = "Close"
                setOnClickListener { requestClose(contentId) }
            })
            visibility = if (_overlayState.value.visible) View.VISIBLE else View.GONE
        }
        view.addView(panel, FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END or Gravity.TOP))
    }

    /** BACK released while the stats are loaded dismisses the layer; other keys go on. */
    fun onKeyEvent(event: KeyEvent, state: StatsState): Boolean {
        if (state !is StatsState.Loaded || event.key != Key.Back) return false
        if (event.type == KeyEventType.KeyUp) {
            _overlayState.update { it.copy(dismissed = true) }
            analytics.track(EaseLiveClose(stats?.id.orEmpty(), streamId, stats?.id))
        }
        return true
    }

    private fun requestClose(contentId: String) {
        analytics.track(EaseLiveClose(contentId, streamId, contentId))
        _closeRequests.tryEmit(Unit)
    }

    /** Takes the layer out of the player's view. */
    fun release() {
        (panel?.parent as? FrameLayout)?.removeView(panel)
        panel = null
        _statsState.value = StatsState.Idle
    }

    private companion object {
        const val PLATFORM = "google_tv"
    }
}
