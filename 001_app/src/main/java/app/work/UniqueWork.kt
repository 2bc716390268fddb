package app.work

import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.Operation
import androidx.work.WorkManager

/** WorkContinuationImpl under the app's name: unique work [name] of [requests]; [policy] is the ExistingWorkPolicy's ordinal + 1. */
class UniqueWork(private val workManager: WorkManager, private val name: String, private val policy: Int, private val requests: List<OneTimeWorkRequest>) {
    fun enqueue(): Operation = workManager.beginUniqueWork(name, ExistingWorkPolicy.entries[policy - 1], requests).enqueue()
}
