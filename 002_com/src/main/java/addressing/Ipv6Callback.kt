package addressing

import app.device.network.CommandError

/** Told of the device's IPv6 address, or why it could not be had. */
interface Ipv6Callback {
    fun onSuccess(address: String)

    fun onFailure(error: CommandError)
}
