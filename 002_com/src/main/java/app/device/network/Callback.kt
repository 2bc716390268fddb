package app.device.network

/** The outcome of a sync SDK call: a result, or the error that ended it. */
interface Callback {
    fun onSuccess(result: Any?)

    fun onFailure(error: CommandError)
}
