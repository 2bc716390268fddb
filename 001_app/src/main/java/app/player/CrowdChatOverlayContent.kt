/*
 * Renders the crowd chat overlay by reading the passed states and handing their values, along with
 * remembered callbacks, to ChatOverlayModel. Closing saves the selected index into savedIndex,
 * hides the chat and then calls onChatClosed. Going back hides the chat, resets the selection to 0
 * and returns focus through the focus requester.
 */
package app.player

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import dimens.DpUnits.scaledDp
import app.ui.ChatOverlayModel

@Composable
fun AnimatedVisibilityScope.CrowdChatOverlayContent(
    playerActions: PlayerViewModel,
    onChatClosed: () -> Unit,
    playerControls: PlayerControls,
    chatUiState: State<ChatUiState>,
    crowdStatus: State<CrowdStatus>,
    isLikeEnabled: State<Boolean>,
    chatVisible: MutableState<Boolean>,
    selectedIndex: MutableIntState,
    savedIndex: MutableIntState,
    focusRequester: FocusRequester
) {
    // Reading each State's value here makes this overlay recompose when the chat state, crowd
    // status or like availability changes.
    val chatUiStateValue = chatUiState.value
    val crowdStatusValue = crowdStatus.value
    val isLikeEnabledValue = isLikeEnabled.value
    val onLikeToggle = remember(playerActions) { playerActions::onCrowdChatLikeToggle }
    val onQrViewed = remember(playerActions) { playerActions::trackCrowdChatQrCodeViewed }
    val modifier = Modifier.padding(top = scaledDp(122f), end = scaledDp(27f))
    // Keyed only on onChatClosed, because the captured state holders are read when the lambda
    // runs, so it always sees their current values.
    val onClose: () -> Unit = remember(onChatClosed) {
        {
            savedIndex.intValue = selectedIndex.intValue
            chatVisible.value = false
            onChatClosed()
        }
    }
    // With no key, this lambda is created once for the composition and keeps the first
    // focusRequester it captured.
    val onBack: () -> Unit = remember {
        {
            chatVisible.value = false
            selectedIndex.intValue = 0
            focusRequester.requestFocus()
        }
    }
    // Keyed on playerControls so that a new controls instance replaces the remembered toggle.
    val onTogglePlayback: () -> Unit = remember(playerControls) {
        { playerControls.togglePlayPause() }
    }
    ChatOverlayModel(
        modifier,
        chatUiStateValue,
        crowdStatusValue,
        isLikeEnabledValue,
        onLikeToggle,
        onClose,
        onQrViewed,
        onBack,
        onTogglePlayback
    )
}
