package J6

import com.datadog.android.api.InternalLogger

/** Datadog's InternalLogger.Target constants under the app's name. */
object b_2 {
    @JvmField
    val b = InternalLogger.Target.MAINTAINER

    @JvmField
    val c = InternalLogger.Target.TELEMETRY
}
