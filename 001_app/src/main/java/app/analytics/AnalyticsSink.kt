package app.analytics

/** Where analytics events go: the analytics service. */
fun interface AnalyticsSink {
    fun send(name: String, properties: Map<String, Any?>)
}
