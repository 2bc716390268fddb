package main

import androidx.lifecycle.ViewModel
import events.FavoritesEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.MutableIntState

enum class Tab { HOME, FAVORITES }

enum class UiStates { IDLE, LOADING }

/** The main screen: its one-off [events], the job loading its content and its UI state. */
class MainViewModel : ViewModel() {
    val events = Channel<FavoritesEvent>(Channel.BUFFERED)
    var loadJob: Job? = null
    val uiState = MutableStateFlow(UiStates.IDLE)
}

object MainHelpers {
    fun setCount(state: MutableIntState, count: Int) {
        state.intValue = count
    }
}
