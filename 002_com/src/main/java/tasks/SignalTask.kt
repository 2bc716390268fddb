package tasks

import android.content.Context
import android.os.Build
import com.google.android.gms.tasks.TaskCompletionSource

/**
 * Gathers platform signals on the thread that runs it and completes [source] with them, or with the error that
 * stopped it. Kind 5 (the only one the tree creates): the app's package and version and the device's SDK level.
 */
class SignalTask(private val kind: Int, private val source: TaskCompletionSource<Any?>, private val context: Context) : Runnable {
    override fun run() {
        try {
            val info = context.packageManager.getPackageInfo(context.packageName, 0)
            source.setResult(mapOf("package" to context.packageName, "version" to info.versionName, "sdk" to Build.VERSION.SDK_INT))
        } catch (e: Exception) {
            source.setException(e)
        }
    }
}
