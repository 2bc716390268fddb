package setup

import android.app.Application
import android.content.Intent
import belsario.sync.MessageCallback
import belsario.sync.Repository
import broadcast.BroadcastHelper
import config.ConfigManager
import video.VideoStatus

/**
 * R8 merged two classes under this name. Made with the application, it loads the configuration and
 * broadcasts [ACTION] with whether it [loaded]. Made with (kind, flag), it is the live video's status
 * sanitizer: it drops a status with the same code as the last one sent ([lastStatus]), and seeking when
 * the video has no DVR.
 */
class ConfigLoader private constructor(private val application: Application?, @JvmField val kind: Int) : Repository {
    @JvmField
    var loaded = false

    @JvmField
    var lastStatus: VideoStatus? = null

    constructor(application: Application) : this(application, 0) {
        ConfigManager.instance.fetch(MessageCallback(this, 2))
    }

    constructor(kind: Int, flag: Boolean) : this(null, kind)

    fun notifyLoaded(success: Boolean) {
        BroadcastHelper.getInstance(application!!).sendBroadcast(Intent(ACTION).putExtra(EXTRA_LOADED, success))
    }

    override fun isAllowed(status: VideoStatus, adPlaying: Boolean, dvrSupported: Boolean): Boolean {
        if (status.status == lastStatus?.status || (status.status == 9 && !dvrSupported)) return false
        lastStatus = VideoStatus(status)
        return true
    }

    companion object {
        const val ACTION = "tv.belsario.CONFIG_STATUS_NOTIFICATION"
        const val EXTRA_LOADED = "loaded"
    }
}
