package config

import org.json.JSONObject

/** The sync SDK's configuration, as the config service sent it ([values], [version]). */
class ConfigHolder(@JvmField val kind: Int) {
    @JvmField
    var values: JSONObject = JSONObject()

    val version: Int get() = values.optInt("version")

    companion object {
        /** The device's IPv6 address, once looked up. */
        @JvmField
        var ipv6Address: String? = null
    }
}
