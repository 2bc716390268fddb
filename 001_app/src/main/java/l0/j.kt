package l0

import androidx.compose.ui.Modifier

/** Modifier's companion under the app's name: [a] is the empty Modifier. */
object j {
    @JvmField
    val a: m = m(Modifier)
}
