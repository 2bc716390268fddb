package j4

import android.content.Context
import androidx.work.WorkManager

/** WorkManagerImpl's statics under the app's name. */
object n {
    /** getInstance(context); throws IllegalStateException when WorkManager is not initialized. */
    @JvmStatic
    fun b0(context: Context?): WorkManager = WorkManager.getInstance(context!!)
}
