package app.compose.ui

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import app.compose.runtime.AppCompositionLocal

/** UI composition locals under the app's name. */
object UiCompositionLocals {
    /** LocalDensity. */
    @JvmField
    val h = AppCompositionLocal(LocalDensity)

    /** LocalLayoutDirection. */
    @JvmField
    val n = AppCompositionLocal(LocalLayoutDirection)
}
