/*
 * Draws the crowd-chat panel as a fixed-width column with four parts: a header whose Close button
 * takes focus when the panel opens, an up-next line during a countdown, the latest chat comments
 * each with a like button, and a phone-chat prompt. A key handler on the column catches BACK and
 * play/pause. It consumes both the key-down and the key-up of each, and acts only on key-up. Other
 * keys pass on. Whether the phone hint is shown is local state, so it starts over each time the
 * panel enters composition.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.ChatState
import app.player.ChatUiState
import app.player.CrowdStatus
import app.player.ReactionState
import app.player.UiState
import model.MessageType

/**
 * The crowd-chat panel over the player: the chat's comments with a like button each (while
 * [isLikeEnabled]), the next item's countdown, a close button and, on request, the way to chat from a
 * phone ([onQrViewed] when shown). It takes focus when it opens; BACK leaves through [onBack] and
 * the play/pause key goes to [onTogglePlayback].
 */
@Composable
fun ChatOverlayModel(
    modifier: Modifier,
    chatUiState: ChatUiState,
    crowdStatus: CrowdStatus,
    isLikeEnabled: Boolean,
    onLikeToggle: (Long) -> Unit,
    onClose: () -> Unit,
    onQrViewed: () -> Unit,
    onBack: () -> Unit,
    onTogglePlayback: () -> Unit,
) {
    // Once set, this stays true while the panel is composed, and the prompt button gives way to
    // the scan hint.
    var qrShown by remember { mutableStateOf(false) }
    val focus = remember { FocusRequester() }
    // Runs once each time the panel enters composition; the requester is attached to the Close
    // button, so that button holds focus when the panel opens.
    LaunchedEffect(Unit) { focus.requestFocus() }
    Column(
        modifier
            .width(320.dp)
            .background(Color(0xE6101820), RoundedCornerShape(8.dp))
            .padding(12.dp)
            .onKeyEvent { event ->
                val action = when (event.key) {
                    Key.Back -> onBack
                    Key.MediaPlayPause -> onTogglePlayback
                    else -> return@onKeyEvent false
                }
                // Returning true for both the down and the up event keeps either from reaching
                // other handlers, and the action still runs only once per press.
                if (event.type == KeyEventType.KeyUp) action()
                true
            },
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text("Crowd Chat", Modifier.weight(1f), color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            Button(onClick = onClose, modifier = Modifier.focusRequester(focus)) { Text("Close") }
        }
        // Any other crowd status, including the favourites states, draws no countdown line.
        if (crowdStatus is UiState.Countdown) {
            Text("Up next in ${crowdStatus.remaining}: ${crowdStatus.item.title}", color = Color.White, fontSize = 12.sp)
        }
        // Idle and Connecting look the same to the viewer.
        when (chatUiState) {
            ChatState.Idle, ChatState.Connecting -> Text("Connecting…", color = Color.White)
            is ChatState.Failed -> Text(chatUiState.message, color = Color.White)
            is ChatState.Connected -> chatUiState.messages.filter { it.type == MessageType.COMMENT }.takeLast(MAX_SHOWN).forEach { message ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // A message without a name shows as "Fan", and one without text shows an empty
                    // body.
                    Text("${message.name ?: "Fan"}: ${message.text.orEmpty()}", Modifier.weight(1f), color = Color.White, fontSize = 12.sp)
                    // A like targets the message by its timetoken; with likes off the button stays
                    // on screen but disabled.
                    Button(onClick = { onLikeToggle(message.timetoken) }, enabled = isLikeEnabled) {
                        // The count is read from the message's reactions under the like key, so a
                        // message nobody liked shows 0.
                        Text("♥ ${message.reactions[ReactionState.LIKE] ?: 0}")
                    }
                }
            }
        }
        if (qrShown) {
            Text("Scan the code on screen to chat from your phone", color = Color.White, fontSize = 12.sp)
        } else {
            // The flag is set before the callback runs, and the button then leaves the panel, so
            // onQrViewed fires at most once per composition of the panel.
            Button(onClick = { qrShown = true; onQrViewed() }) { Text("Chat from your phone") }
        }
    }
}

/**
 * Non-comment messages are dropped before this cap applies: with 30 comments among 50 messages,
 * comments 11 to 30 are shown.
 */
private const val MAX_SHOWN = 20
