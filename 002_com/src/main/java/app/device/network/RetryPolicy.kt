package app.device.network

/** Whether a failed sync command is tried again. */
interface RetryPolicy {
    fun shouldRetry(error: CommandError): Boolean
}
