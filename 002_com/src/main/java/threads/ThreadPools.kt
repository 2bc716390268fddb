package threads

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/** The sync SDK's background executor and the main thread's handler. */
object ThreadPools {
    @JvmField
    val executor: ExecutorService = Executors.newCachedThreadPool { Thread(it, "sync-sdk").apply { isDaemon = true } }

    @JvmField
    val mainHandler = Handler(Looper.getMainLooper())
}
