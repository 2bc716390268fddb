package recording

import java.util.HashSet
import java.util.LinkedHashMap

/** Records a log event: level, message, error, key-value pairs and marks. */
interface EventRecorder {
    fun onRecordEvent(level: Int, message: String?, thrown: Throwable?, keyValuePairs: LinkedHashMap<*, *>?, marks: HashSet<*>?)
}
