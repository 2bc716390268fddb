package app.logging

import com.datadog.android.api.InternalLogger

/** The internal logger ([sink]) a service reports its failures to. */
class LoggerHolder(val sink: InternalLogger = InternalLogger.UNBOUND)
