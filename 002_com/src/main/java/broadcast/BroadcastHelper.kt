package broadcast

import android.content.Context
import androidx.localbroadcastmanager.content.LocalBroadcastManager

/** The app-local broadcasts (LocalBroadcastManager) under the sync SDK's name. */
object BroadcastHelper {
    @JvmStatic
    fun getInstance(context: Context): LocalBroadcastManager = LocalBroadcastManager.getInstance(context)
}
