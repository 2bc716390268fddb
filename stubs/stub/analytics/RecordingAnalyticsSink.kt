// Stand-in for the analytics service behind app.analytics.AnalyticsSink (not reachable here): records each event.
package stub.analytics

import app.analytics.AnalyticsSink
import java.util.concurrent.CopyOnWriteArrayList

/** Stands in for the analytics service: records each event's name and properties, oldest first. */
class RecordingAnalyticsSink : AnalyticsSink {
    val events = CopyOnWriteArrayList<Pair<String, Map<String, Any?>>>()

    override fun send(name: String, properties: Map<String, Any?>) {
        events += name to properties
    }
}
