package app.analytics

import org.json.JSONObject

/** Session settings: the shortest and longest foreground session counted (ms) and whether to flush on background. */
class AnalyticsConfig(
    val minSessionDuration: Long,
    val maxSessionDuration: Long,
    val flushOnBackground: Boolean,
)

/**
 * The product-analytics client: [track]ed events wait until [flush] sends them to the [sink]; [people] keeps
 * the user's running totals.
 */
class AnalyticsClient(
    private val sink: AnalyticsSink,
    val settings: AnalyticsConfig,
    val automaticEventsEnabled: Boolean = true,
) {
    /** The user's running totals by property name. */
    class People {
        val totals = LinkedHashMap<String, Double>()

        fun increment(property: String, by: Double) {
            synchronized(totals) { totals[property] = (totals[property] ?: 0.0) + by }
        }
    }

    val people = People()
    private val queued = ArrayList<Pair<String, Map<String, Any?>>>()

    fun track(event: String, properties: JSONObject, automatic: Boolean) {
        val values = properties.keys().asSequence().associateWith { properties.get(it) } + ("automatic" to automatic)
        synchronized(queued) { queued.add(event to values) }
    }

    fun flush() {
        val events = synchronized(queued) { queued.toList().also { queued.clear() } }
        events.forEach { (name, properties) -> sink.send(name, properties) }
    }
}

/**
 * Follows the app's foreground sessions for [client]: [foreground] while one runs (since [sessionStartTime]),
 * [paused] once the app was left; TaskDispatcher kind 3 ends the session.
 */
class SessionTracker(val client: AnalyticsClient, val config: AnalyticsConfig) {
    var foreground = false
    var paused = false

    companion object {
        @Volatile
        var sessionStartTime = 0L
    }
}
