package app.player

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/** A change of a team's favourite count by [delta]. */
sealed interface FavoriteCountUpdate {
    val delta: Int
    val teamId: String?
}

/** Players of [teamId] followed or unfollowed from [programId]'s player. */
data class PlayerStatusUpdate(override val delta: Int, override val teamId: String?, val programId: String) : FavoriteCountUpdate

data class TeamStatusUpdate(override val delta: Int, override val teamId: String) : FavoriteCountUpdate

/** The favourite-count changes made in the player, added up per team while a program observes them. */
class FavoriteCountDeltas {
    private val updates = MutableSharedFlow<FavoriteCountUpdate>(extraBufferCapacity = 64)
    /** By team id: the sum of the deltas seen since observing began. */
    private val _counts = MutableStateFlow<Map<String, Int>>(emptyMap())

    suspend fun emit(update: FavoriteCountUpdate) = updates.emit(update)

    /** Adds up team changes and [programId]'s player changes until cancelled; a change without a team counts nowhere. */
    suspend fun observe(programId: String) {
        updates.collect { update ->
            if (update is PlayerStatusUpdate && update.programId != programId) return@collect
            val team = update.teamId ?: return@collect
            _counts.update { it + (team to (it[team] ?: 0) + update.delta) }
        }
    }
}
