package registry

import device.DeviceInfo
import settings.DefaultConfig
import java.util.concurrent.CopyOnWriteArraySet

/** The devices the SDK reports on, and the version of the configuration in use (0 before one is loaded). */
class ConfigRegistry {
    @JvmField
    val devices = CopyOnWriteArraySet<DeviceInfo>()

    fun getVersionCode(): Int = DefaultConfig.holder?.version ?: 0

    fun register(deviceInfo: DeviceInfo?) {
        deviceInfo?.let { devices.add(it) }
    }

    companion object {
        private val instance = ConfigRegistry()

        @JvmStatic
        fun getInstance(): ConfigRegistry = instance
    }
}
