/*
 * Analytics event reporting a chat reaction, sent as one reaction_type property.
 */
package app.analytics.events

data class ChatMessageReacted(val reactionType: String) : AnalyticsEvent {
    override val name: String get() = "Chat Message Reacted"

    override val properties: Map<String, Any?> = mapOf("reaction_type" to reactionType)
}
