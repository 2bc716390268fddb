package application

import android.content.Context

/** The application's Context, once the application has set it. */
object AppContextHolder {
    @JvmField
    var context: Context? = null
}
