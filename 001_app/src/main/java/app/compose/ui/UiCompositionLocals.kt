package app.compose.ui

import app.compose.runtime.AppCompositionLocal

/** UI composition locals under the app's name. */
object UiCompositionLocals {
    @JvmField
    val LocalDensity = AppCompositionLocal(androidx.compose.ui.platform.LocalDensity)

    @JvmField
    val LocalLayoutDirection = AppCompositionLocal(androidx.compose.ui.platform.LocalLayoutDirection)
}
