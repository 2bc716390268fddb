package config

import addressing.Ipv6Callback
import app.device.network.Callback
import app.device.network.CommandError
import app.device.network.DeviceNetworkInfo
import app.device.network.HttpCommand
import belsario.sync.MessageCallback
import logging.Logger
import net.melsatia.ResultCallback2
import prefs.PhoneSignInPrefs
import java.util.concurrent.CopyOnWriteArrayList

/** Whether the SDK runs on a configuration from the config service. */
enum class ConfigStatus { ACTIVE, INACTIVE }

/**
 * Fetches the configuration once from the config service (the URL under [CONFIG_URL] in the SDK's
 * preferences) and tells each waiting callback of the [status]. [fetchState]: 1 fetching, 3 done, 5 failed.
 * A fetch also looks up the device's IPv6 address.
 */
class ConfigManager : Ipv6Callback {
    @JvmField var loaded = false
    @JvmField var fetching = false
    @JvmField var fetchState = 0
    @JvmField var status = ConfigStatus.INACTIVE
    @JvmField val callbacks = CopyOnWriteArrayList<Callback>()

    fun log(message: String) {
        Logger.info(TAG, message)
    }

    fun fetch(callback: Callback) {
        synchronized(this) {
            if (!loaded) {
                callbacks.add(callback)
                if (fetching) return
                fetching = true
                fetchState = 1
            }
        }
        if (loaded) return callback.onSuccess(status)
        val url = PhoneSignInPrefs.preferences?.getString(CONFIG_URL, null)
            ?: return MessageCallback(this, 1).onFailure(CommandError("UNKNOWN", "No config service URL"))
        HttpCommand(TAG, url, 3, DeviceNetworkInfo()).execute(ResultCallback2(0, MessageCallback(this, 1), url), true)
        fetchIpv6(this)
    }

    override fun onSuccess(address: String) = log("IPv6 address: $address")

    override fun onFailure(error: CommandError) = log("No IPv6 address: ${error.message}")

    /** Looks up the device's IPv6 address at the service under [IPV6_URL]. */
    fun fetchIpv6(callback: Ipv6Callback) {
        val url = PhoneSignInPrefs.preferences?.getString(IPV6_URL, null)
            ?: return callback.onFailure(CommandError("UNKNOWN", "No IPv6 service URL"))
        HttpCommand(TAG, url, 1, null).execute(ResultCallback2(1, callback, url), true)
    }

    companion object {
        private const val TAG = "VZBSDK_ConfigManager"
        const val CONFIG_URL = "config_url"
        const val IPV6_URL = "ipv6_url"

        @JvmStatic
        val instance = ConfigManager()
    }
}
