package app.analytics.events

/** An analytics event: its name and the properties sent with it. */
interface AnalyticsEvent {
    val name: String
    val properties: Map<String, Any?>
}
