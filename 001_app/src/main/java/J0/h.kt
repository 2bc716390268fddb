package J0

import androidx.compose.ui.layout.ContentScale

/** ContentScale constants under the app's name. */
object h {
    @JvmField
    val b: ContentScale = ContentScale.Fit
}
