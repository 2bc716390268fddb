package app.logging.category

import com.datadog.android.api.InternalLogger

/** The log targets used here. */
object LogCategory {
    val general = InternalLogger.Target.MAINTAINER
}
