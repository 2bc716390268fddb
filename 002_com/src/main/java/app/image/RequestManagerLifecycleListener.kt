package app.image

import com.bumptech.glide.RequestManager
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener

/**
 * Glide's request manager on [lifecycle]: it starts and stops [requests] with it; TaskDispatcher
 * kind 15 adds it to the lifecycle from the main thread.
 */
class RequestManagerLifecycleListener(@JvmField val lifecycle: Lifecycle, private val requests: RequestManager) : LifecycleListener {
    override fun onStart() = requests.onStart()

    override fun onStop() = requests.onStop()

    override fun onDestroy() = requests.onDestroy()
}
