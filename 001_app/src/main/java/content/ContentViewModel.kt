package content

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.api.ApiService
import app.api.model.ContentDto
import app.mapping.ContentMapper
import app.model.MatchContent
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** A row of the content screen. */
data class ContentSection(val id: String, val title: String, val items: List<MatchContent>)

sealed interface ContentUiState {
    data object Loading : ContentUiState

    data class Loaded(val sections: List<ContentSection>) : ContentUiState

    data class Error(val message: String) : ContentUiState
}

/**
 * The content screen's rows: "For You" (the followed items, when there are any) and then the first
 * page of each zone in [zones] (zone name to row title), from the back end.
 */
class ContentViewModel(private val api: ApiService, private val zones: Map<String, String>) : ViewModel() {
    private val _uiState = MutableStateFlow<ContentUiState>(ContentUiState.Loading)
    val uiState: StateFlow<ContentUiState> = _uiState.asStateFlow()
    private val _selectedItem = MutableStateFlow<MatchContent?>(null)
    /** The item last chosen; its card stays highlighted. */
    val selectedItem: StateFlow<MatchContent?> = _selectedItem.asStateFlow()
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> = _isLoading.asStateFlow()

    /** Loads the rows unless they are loaded already. */
    suspend fun load() {
        if (_uiState.value !is ContentUiState.Loaded) fetch()
    }

    fun retry() {
        viewModelScope.launch { fetch() }
    }

    private suspend fun fetch() {
        _isLoading.value = true
        try {
            val followed = api.fetchFollowed().items().mapNotNull { it.toItem(true) }
            val followedIds = followed.mapTo(HashSet()) { it.id }
            val sections = ArrayList<ContentSection>()
            if (followed.isNotEmpty()) sections += ContentSection(FOR_YOU, "For You", followed)
            for ((zone, title) in zones) {
                sections += ContentSection(zone, title, api.fetchContents(1, zone, null).items().mapNotNull { it.toItem(it.id in followedIds) })
            }
            _uiState.value = ContentUiState.Loaded(sections)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            _uiState.value = ContentUiState.Error(e.message ?: e.toString())
        } finally {
            _isLoading.value = false
        }
    }

    /** Items the back end sends without an id can't be opened: they are left out. */
    private fun ContentDto.toItem(followed: Boolean) = if (id == null) null else ContentMapper.toMatchContent(this, followed)

    /** Focus on an item that its section no longer holds at [index] (the rows reloaded) leaves the row through [onExit]. */
    fun onItemFocused(section: String, index: Int, item: MatchContent, onExit: () -> Unit) {
        val rows = (_uiState.value as? ContentUiState.Loaded)?.sections
        if (rows != null && rows.none { it.id == section && it.items.getOrNull(index)?.id == item.id }) onExit()
    }

    fun onItemSelected(item: MatchContent) {
        _selectedItem.value = item
    }

    companion object {
        const val FOR_YOU = "for_you"
    }
}
