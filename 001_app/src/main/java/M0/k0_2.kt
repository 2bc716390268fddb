package M0

import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection

/** UI composition locals under the app's name. */
object k0_2 {
    /** LocalDensity. */
    @JvmField
    val h = X.g1_2(LocalDensity)

    /** LocalLayoutDirection. */
    @JvmField
    val n = X.g1_2(LocalLayoutDirection)
}
