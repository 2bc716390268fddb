package app

import adapter.AppAdapter
import android.app.Application
import application.AppContextHolder
import belsario.sync.CastSyncReceiverClient
import belsario.sync.InitDelegate
import belsario.sync.SdkContext
import belsario.sync.VideoStatusMonitorExtension
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManager
import di.AppComponent
import di.ComponentHolder
import options.InitOptions
import registry.ConfigRegistry
import remote.ReceiverInfo

/**
 * The app's Application: where the program starts. It builds the DI graph as Hilt lays it out (the app component
 * over its context module, and the activity-retained holder) and keeps it for the launcher Activity, then starts
 * the second-screen sync SDK, which fetches its config from the service its preferences name, and its receiver
 * on the Cast channel.
 */
class TvApp : Application(), GeneratedComponentManager<Any> {
    lateinit var component: AppComponent
        private set
    lateinit var holder: ComponentHolder
        private set
    lateinit var sync: InitDelegate
        private set
    /** The sync receiver on the Cast channel, with its video status monitor: senders hear what the TV plays. */
    lateinit var receiver: VideoStatusMonitorExtension
        private set

    override fun onCreate() {
        super.onCreate()
        component = AppComponent(ApplicationContextModule(this))
        holder = ComponentHolder(component)
        AppContextHolder.context = this
        sync = InitDelegate(SdkContext(), ConfigRegistry.getInstance())
        sync.initCore(this, AppAdapter(), InitOptions())
        receiver = VideoStatusMonitorExtension(this, CastSyncReceiverClient(this))
        receiver.connect(ReceiverInfo(CastSyncReceiverClient.NAMESPACE), null)
    }

    /** The app component, as Hilt's component manager gives it. */
    override fun generatedComponent(): Any = component
}
