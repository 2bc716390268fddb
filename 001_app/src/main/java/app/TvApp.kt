package app

import android.app.Application
import dagger.hilt.android.internal.modules.ApplicationContextModule
import di.AppComponent
import di.ComponentHolder

/**
 * The app's Application: where the program starts. It builds the DI graph as Hilt lays it out (the app component
 * over its context module, and the activity-retained holder) and keeps it for the launcher Activity.
 */
class TvApp : Application(), Fb.b_2 {
    lateinit var component: AppComponent
        private set
    lateinit var holder: ComponentHolder
        private set

    override fun onCreate() {
        super.onCreate()
        component = AppComponent(ApplicationContextModule(this))
        holder = ComponentHolder(component)
    }

    /** The app component, as Hilt's component manager gives it. */
    override fun a(): Any = component
}
