package model

/**
 * The chat configuration: who this device is on the chat service ([userId]) and where that service
 * is ([origin] host[:port], [secure] for https; a null origin keeps the SDK's own).
 */
data class MessageListener(
    val userId: String,
    val subscribeKey: String,
    val publishKey: String?,
    val origin: String?,
    val secure: Boolean,
)

/** ChannelSubscriber's name for the chat configuration. */
typealias ChatConfig = MessageListener
