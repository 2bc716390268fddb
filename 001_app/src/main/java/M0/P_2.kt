package M0

import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

/** Android composition locals under the app's name. */
object P_2 {
    /** LocalContext. */
    @JvmField
    val b = X.g1_2(LocalContext)

    /** LocalView. */
    @JvmField
    val f = X.g1_2(LocalView)
}
