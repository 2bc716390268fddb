package runtime

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.mutableIntStateOf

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
