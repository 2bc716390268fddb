package navhost

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import navigation.BackStackEntry

/** A nav host's entries whose enter or exit transition is still running. */
class HostState {
    val inTransition = MutableStateFlow<Set<BackStackEntry>>(emptySet())

    fun updateEntry(entry: BackStackEntry, running: Boolean) {
        inTransition.update { if (running) it + entry else it - entry }
    }
}
