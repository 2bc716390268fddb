package t1

import android.content.Context

/** androidx.core's AppOpsManagerCompat (API 29): the package name app ops are noted under. */
object e_2 {
    @JvmStatic
    fun a(context: Context): String = context.opPackageName
}
