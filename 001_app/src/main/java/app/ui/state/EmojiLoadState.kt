package app.ui.state

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.emoji2.text.EmojiCompat
import app.ui.state.BooleanState
import app.ui.state.VisibilityController

/** The EmojiCompat status of text layout (kind 17): [state] tells whether the emoji font has loaded. */
class EmojiLoadState(@JvmField val kind: Int) {
    @JvmField
    var state: State<Boolean>? = null

    /** The font's load state: true now if loaded, else a state that turns true when EmojiCompat finishes. */
    fun loadState(): State<Boolean> {
        val emojiCompat = EmojiCompat.get()
        if (emojiCompat.loadState == EmojiCompat.LOAD_STATE_SUCCEEDED) return BooleanState(true)
        val loaded = mutableStateOf(false)
        emojiCompat.registerInitCallback(VisibilityController(loaded, this))
        return loaded
    }
}
