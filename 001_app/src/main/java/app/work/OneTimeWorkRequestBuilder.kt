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
    val workSpec = WorkSpecFields()

    @JvmField
    val tags = LinkedHashSet<String>()

    fun build(): OneTimeWorkRequest {
        val builder = OneTimeWorkRequest.Builder(workerClass).setInitialDelay(workSpec.initialDelay, TimeUnit.MILLISECONDS)
        workSpec.constraints?.let { builder.setConstraints(it.constraints) }
        workSpec.input?.let { builder.setInputData(it.data) }
        tags.forEach { builder.addTag(it) }
        return builder.build()
    }
}
