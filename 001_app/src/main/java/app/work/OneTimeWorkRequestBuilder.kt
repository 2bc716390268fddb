// Stand-in: leanback pieces under the R8 names the app reads (fields and methods the served library does not expose).
package app.work

import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import java.util.concurrent.TimeUnit

/**
 * OneTimeWorkRequest.Builder under the app's name: the work spec [workSpec] and the [tags] are filled in, then [build]()
 * builds the request for [workerClass].
 */
class OneTimeWorkRequestBuilder(private val workerClass: Class<out ListenableWorker>) {
    @JvmField
    val workSpec: Any = WorkSpecFields()

    @JvmField
    val tags: Any = LinkedHashSet<String>()

    @Suppress("UNCHECKED_CAST")
    fun build(): OneTimeWorkRequest {
        val spec = workSpec as WorkSpecFields
        val builder = OneTimeWorkRequest.Builder(workerClass).setInitialDelay(spec.initialDelay, TimeUnit.MILLISECONDS)
        spec.constraints?.let { builder.setConstraints(it.constraints) }
        spec.input?.let { builder.setInputData(it.data) }
        (tags as Set<String>).forEach { builder.addTag(it) }
        return builder.build()
    }
}
