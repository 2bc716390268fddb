package J6

/** Datadog's InternalLogger under the app's name. */
typealias c = com.datadog.android.api.InternalLogger
