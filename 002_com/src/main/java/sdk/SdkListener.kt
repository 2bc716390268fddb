package sdk

/** Told the SDK's status and playback progress. */
interface SdkListener {
    fun onStatusChanged(status: Int)

    fun onPlaybackUpdate(i: Int, j: Int, i2: Int, z: Boolean)
}
