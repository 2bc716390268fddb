package navigation

import app.ui.modifier.SwitchAction
import kotlinx.coroutines.flow.MutableStateFlow

/** One destination on a back stack. */
data class BackStackEntry(val id: String)

/** A navigator's back stack (NavigatorState): it is changed only under [lock]. */
class NavigatorState(entries: List<BackStackEntry> = emptyList()) {
    val lock = Any()
    val backStack = MutableStateFlow(entries)
}

/** Goes back on a back stack. */
class Navigator(private val state: NavigatorState) {
    /** Pops the top entry; false when the stack is empty. */
    fun goBack(): Boolean {
        val top = state.backStack.value.lastOrNull() ?: return false
        SwitchAction(state, top, false).invoke()
        return true
    }
}
