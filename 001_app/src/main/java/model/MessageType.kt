package model

/** The kind of a chat message, read from the "type" field of its metadata. */
enum class MessageType {
    COMMENT,
    PROGRAM_SEPARATOR,
}
