package belsario.sync

import adapter.AppAdapter
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import app.TvApp
import builders.JsonObjectBuilder
import config.ConfigStatus
import setup.ConfigLoader

/** Told when a sync client's connection state changes (1 connecting, 2 connected, 3 not connected). */
fun interface ConnectListener {
    fun onConnectionStateChanged(state: Int)
}

/** The sync SDK's context: the [configVersion] it started with and when ([initializedAt]). */
class SdkContext {
    @JvmField val builder = JsonObjectBuilder(this)
    @JvmField var configVersion = 0
    @JvmField var initializedAt = 0L
}

/** What InitDelegate keeps: the application, its adapter and the config status its receiver last heard. */
class InitState {
    @JvmField var application: TvApp? = null
    @JvmField var appAdapter: AppAdapter? = null
    @JvmField var configStatus = ConfigStatus.INACTIVE

    @JvmField
    val configReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            configStatus = if (intent.getBooleanExtra(ConfigLoader.EXTRA_LOADED, false)) ConfigStatus.ACTIVE else ConfigStatus.INACTIVE
        }
    }
}
