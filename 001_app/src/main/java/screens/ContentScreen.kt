/*
 * Lays out the content screen from a ContentUiState. The Error state adds a message and retry
 * button under the title, and the Loaded state adds one lazy row per section. The loading spinner
 * is stacked over the column in the same Box. Clicks, focus changes and menu navigation leave
 * through the callbacks, so this code keeps no state of its own.
 */
package screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.model.MatchContent
import app.tv.ui.ContentUiHelpers
import app.ui.LoadingIndicator
import content.ContentUiState
import theme.AppFontFamily

/**
 * The content screen: [title], then a row of media cards per section, a retry button when loading
 * failed and a spinner while loading. Focus enters at the card of row [rowIndex] and column
 * [columnIndex] ([firstContentItemRequester]); left of a row's first card is the menu, and no card
 * takes focus while the menu is open.
 */
@Composable
fun ContentScreen(
    uiState: ContentUiState,
    selectedItem: MatchContent?,
    isLoading: Boolean,
    title: String,
    onOpenPlayer: (MatchContent, String) -> Unit,
    onItemFocused: (String, Int, MatchContent) -> Unit,
    onOpenDetails: (MatchContent) -> Unit,
    onItemSelected: (MatchContent) -> Unit,
    firstContentItemRequester: FocusRequester,
    rowIndex: Int,
    columnIndex: Int,
    menuFocusRequester: FocusRequester,
    isMenuOpen: Boolean,
    onRetry: () -> Unit,
) {
    Box(Modifier.fillMaxSize().background(Color(0xFF0B1320))) {
        Column(Modifier.padding(24.dp), verticalArrangement = Arrangement.spacedBy(12.dp)) {
            Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold, fontFamily = AppFontFamily)
            // Error and Loaded are separate states, so an error screen shows no rows.
            if (uiState is ContentUiState.Error) {
                Text(uiState.message, color = Color.White)
                Button(onClick = onRetry) { Text("Retry") }
            }
            // Any state other than Loaded gives an empty list, so no rows are built while loading
            // or after an error.
            val sections = (uiState as? ContentUiState.Loaded)?.sections.orEmpty()
            sections.forEachIndexed { row, section ->
                Text(section.title, color = Color.White, fontSize = 14.sp, fontFamily = AppFontFamily)
                LazyRow(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Items are keyed by id so a card keeps its identity and focus when a
                    // section's list changes; ids must be unique within one row.
                    itemsIndexed(section.items, key = { _, item -> item.id }) { column, item ->
                        val entry = row == rowIndex && column == columnIndex
                        // Only the card at rowIndex and columnIndex gets
                        // firstContentItemRequester. For example, rowIndex 1 and columnIndex 0
                        // mark the first card of the second section. If no card matches, the
                        // requester is attached to nothing. The first callback records the
                        // selection and then opens the player. The third opens the player with the
                        // item's recapId put in place of its id.
                        ContentUiHelpers.showMediaCard(
                            item,
                            section.id,
                            entry,
                            item.id == selectedItem?.id,
                            1f,
                            true,
                            Modifier
                                .then(if (entry) Modifier.focusRequester(firstContentItemRequester) else Modifier)
                                .focusProperties {
                                    // Read again when isMenuOpen changes, so opening the menu
                                    // makes every card unfocusable at once.
                                    canFocus = !isMenuOpen
                                    // Only column 0 of each row points left to the menu; other
                                    // cards keep the default left move.
                                    if (column == 0) left = menuFocusRequester
                                }
                                .onFocusChanged { if (it.isFocused) onItemFocused(section.id, column, item) },
                            { onItemSelected(item); onOpenPlayer(item, section.id) },
                            { onOpenDetails(item) },
                            { onOpenPlayer(item.copy(id = item.recapId), section.id) },
                        )
                    }
                }
            }
        }
        // Drawn last in the Box, so the spinner lies over the content column while it is shown.
        if (isLoading) LoadingIndicator()
    }
}
