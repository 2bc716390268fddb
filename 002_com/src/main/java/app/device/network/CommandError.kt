package app.device.network

/** The failure of a sync command: its type (e.g. "HTTP_4XX_ERROR", "UNKNOWN") and message. */
class CommandError(@JvmField val errorType: String?, @JvmField val message: String?) {
    /** [errorType] under the name the sync SDK's callbacks read. */
    val code: String? get() = errorType

    override fun toString(): String = "CommandError(errorType=$errorType, message=$message)"
}
