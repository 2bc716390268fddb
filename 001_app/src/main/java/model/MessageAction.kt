package model

/** A message action (a reaction) given by [uuid] to the message at [messageTimetoken]. */
data class MessageAction(
    val channel: String,
    val uuid: String?,
    val type: String,
    val value: String,
    @JvmField val messageTimetoken: Long,
    @JvmField val actionTimetoken: Long,
)
