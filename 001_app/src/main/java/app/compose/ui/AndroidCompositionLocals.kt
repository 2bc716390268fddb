package app.compose.ui

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import app.compose.runtime.AppCompositionLocal

/** Android composition locals under the app's name. */
object AndroidCompositionLocals {
    /** LocalContext. */
    @JvmField
    val b = AppCompositionLocal(LocalContext)

    /** LocalView. */
    @JvmField
    val f = AppCompositionLocal(LocalView)
}
