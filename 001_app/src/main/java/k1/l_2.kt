package k1

/** DialogProperties under the app's name. */
typealias l_2 = androidx.compose.ui.window.DialogProperties
