package com.bumptech.glide

import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener

/**
 * Glide's request manager (obfuscated name) on lifecycle [c]: it starts and stops [requests] with it; TaskDispatcher
 * kind 15 adds it to the lifecycle from the main thread.
 */
class g_2(@JvmField val c: Lifecycle, private val requests: RequestManager) : LifecycleListener {
    override fun onStart() = requests.onStart()

    override fun onStop() = requests.onStop()

    override fun onDestroy() = requests.onDestroy()
}
