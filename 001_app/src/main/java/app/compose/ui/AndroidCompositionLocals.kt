package app.compose.ui

import app.compose.runtime.AppCompositionLocal

/** Android composition locals under the app's name. */
object AndroidCompositionLocals {
    @JvmField
    val LocalContext = AppCompositionLocal(androidx.compose.ui.platform.LocalContext)

    @JvmField
    val LocalView = AppCompositionLocal(androidx.compose.ui.platform.LocalView)
}
