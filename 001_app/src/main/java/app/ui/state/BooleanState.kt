package app.ui.state

import androidx.compose.runtime.State

/** A State<Boolean> that never changes. */
class BooleanState(override val value: Boolean) : State<Boolean>
