package model

import com.google.gson.JsonElement

/**
 * One chat message, keyed by its [timetoken]. [reactions] (reaction value to how many gave it) and
 * [myReactions] (the values this device's chat user gave) are filled in when a snapshot is built.
 */
data class ChatMessage @JvmOverloads constructor(
    val channel: String,
    @JvmField val timetoken: Long,
    val uuid: String?,
    val text: String?,
    val message: JsonElement,
    val name: String?,
    val profileUrl: String?,
    val type: MessageType,
    val separatorTimetoken: Long?,
    val reactions: Map<String, Int> = emptyMap(),
    val myReactions: Set<String> = emptySet(),
)
