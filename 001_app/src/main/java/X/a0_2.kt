package X

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** A State<Boolean> under the app's name (an interaction's "is focused"). */
class a0_2(state: State<Boolean>) : State<Boolean> by state

/** A State<Boolean> under the app's name (an interaction's "is pressed"). */
class f1_2(state: State<Boolean>) : State<Boolean> by state

/** A MutableState<Boolean> under the app's name. */
class k0_2(state: MutableState<Boolean>) : MutableState<Boolean> by state
