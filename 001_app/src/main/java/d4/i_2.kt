package d4

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme

/** tv-material's default colour scheme (dark) under the app's name. */
object i_2 {
    @JvmField
    val a: ColorScheme = darkColorScheme()
}
