package screen

import flow.StateHolder
import kotlinx.coroutines.flow.MutableStateFlow
import androidx.compose.runtime.MutableState

/** A screen's state: its [data] and what the screen shows around it; [leaving] once it is left. */
data class ScreenState(
    val data: Any?, val title: String? = null, val message: String? = null, val error: String? = null,
    val selection: Any? = null, val loading: Boolean = false, val refreshing: Boolean = false, val page: Int = 0,
    val empty: Boolean = false, val total: Int = 0, val leaving: Boolean = false
) {
    companion object {
        /** copy(...), where a set bit i of [mask] keeps the current value of parameter i (data is 0). */
        @JvmStatic
        fun copyOf(
            state: ScreenState, data: Any?, title: String?, message: String?, error: String?, selection: Any?,
            loading: Boolean, refreshing: Boolean, page: Int, empty: Boolean, total: Int, leaving: Boolean, mask: Int
        ): ScreenState {
            fun keep(i: Int) = mask and (1 shl i) != 0
            return ScreenState(
                if (keep(0)) state.data else data, if (keep(1)) state.title else title,
                if (keep(2)) state.message else message, if (keep(3)) state.error else error,
                if (keep(4)) state.selection else selection, if (keep(5)) state.loading else loading,
                if (keep(6)) state.refreshing else refreshing, if (keep(7)) state.page else page,
                if (keep(8)) state.empty else empty, if (keep(9)) state.total else total,
                if (keep(10)) state.leaving else leaving
            )
        }
    }
}

class ScreenModel(initial: ScreenState) {
    val state: StateHolder = MutableStateFlow(initial)
}

object ScreenHelpers {
    fun setFlag(state: MutableState<Any?>, flag: Boolean) {
        state.value = flag
    }
}
