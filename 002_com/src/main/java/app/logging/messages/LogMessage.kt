package app.logging.messages

/** A log message built when it is logged: kind 6 is a failed time sync with the host [subject]. */
class LogMessage(private val subject: String, private val kind: Int) : () -> String {
    override fun invoke(): String = "Failed to sync time with host $subject"
}
