package q0

import androidx.compose.ui.focus.FocusRequester

/** FocusRequester under the app's name: [requester] is the real one a focusRequester modifier takes. */
class w_2(@JvmField val requester: FocusRequester = FocusRequester()) {
    companion object {
        /** requestFocus. */
        @JvmStatic
        fun a(requester: w_2) {
            requester.requester.requestFocus()
        }
    }
}
