package device

/**
 * The device as the sync SDK reports it: names, and the advertising-id [status] and id ([idfa]) that
 * TaskDispatcher kind 27 reads into it (it calls this class IdentityState).
 */
class DeviceInfo {
    @JvmField var deviceName: String? = null
    @JvmField var modelName: String? = null
    @JvmField var status: String? = null
    @JvmField var idfa: String? = null

    companion object {
        @JvmField
        var instance: DeviceInfo? = null
    }
}
