package app.player

import android.util.Log
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** How many watch the program, as the back end reports it. */
class ViewerCountSocket(private val api: ApiService) {
    private val _viewerCount = MutableStateFlow<Int?>(null)
    val viewerCount: StateFlow<Int?> = _viewerCount.asStateFlow()

    /** Follows [programId]'s count until cancelled; a failed connection leaves the count unknown. */
    suspend fun connect(programId: String) {
        try {
            api.viewerCounts(programId).collect { _viewerCount.value = it }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Log.e("ViewerCountSocket", "Viewer count unavailable for $programId", e)
            _viewerCount.value = null
        }
    }
}
