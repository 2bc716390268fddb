package X

import androidx.compose.runtime.MutableState

/** MutableState<Boolean> under the app's name (e.g. the guide's focus state). */
typealias a0 = MutableState<Boolean>
