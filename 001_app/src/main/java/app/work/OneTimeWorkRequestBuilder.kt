// Stand-in: leanback pieces under the R8 names the app reads (fields and methods the served library does not expose).
package app.work

import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import java.util.concurrent.TimeUnit

/**
 * OneTimeWorkRequest.Builder under the app's name: the work spec [c] and the tags [d] are filled in, then [d]()
 * builds the request for [workerClass].
 */
class OneTimeWorkRequestBuilder(private val workerClass: Class<out ListenableWorker>) {
    @JvmField
    val c: Any = WorkSpecFields()

    @JvmField
    val d: Any = LinkedHashSet<String>()

    @Suppress("UNCHECKED_CAST")
    fun d(): OneTimeWorkRequest {
        val spec = c as WorkSpecFields
        val builder = OneTimeWorkRequest.Builder(workerClass).setInitialDelay(spec.g, TimeUnit.MILLISECONDS)
        spec.j?.let { builder.setConstraints(it.constraints) }
        spec.e?.let { builder.setInputData(it.data) }
        (d as Set<String>).forEach { builder.addTag(it) }
        return builder.build()
    }
}
