package app.player

import app.analytics.AnalyticsSink
import app.analytics.events.AnalyticsEvent

/** Sends the player's analytics events to [sink]. */
class AnalyticsTracker(private val sink: AnalyticsSink) {
    fun track(event: AnalyticsEvent) = sink.send(event.name, event.properties)

    fun trackProgramOpened(programId: String) = sink.send("Program Opened", mapOf("program_id" to programId))

    /** The scheduled window of [item]; [tag] tells which screen part reports it. */
    fun trackProgramWindow(tag: String?, start: Long, end: Long, startText: String, item: PlayerItem, endText: String) =
        sink.send(
            "Program Window",
            mapOf("tag" to tag, "program_id" to item.id, "start" to start, "end" to end, "start_text" to startText, "end_text" to endText),
        )

    fun trackProgramWindow(start: Long, end: Long, startText: String, item: PlayerItem, endText: String) =
        trackProgramWindow(null, start, end, startText, item, endText)
}
