package runtime

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableIntStateOf

typealias IntState = MutableIntState

typealias MutableValue = MutableState<Any?>

typealias ValueState = State<Any?>

typealias PendingAction = () -> Unit

/** Told of each state object read. */
fun interface ReadRecorder {
    fun record(value: Any?)
}

/** A snapshot Int state, read and written without boxing. */
class IntStateImpl(value: Int) : MutableIntState by mutableIntStateOf(value) {
    fun readInt(): Int = intValue

    fun writeInt(value: Int) {
        intValue = value
    }
}
