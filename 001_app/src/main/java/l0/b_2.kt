package l0

import androidx.compose.ui.Alignment

/** Alignment constants under the app's name. */
object b_2 {
    @JvmField
    val e: Alignment = Alignment.Center
}
