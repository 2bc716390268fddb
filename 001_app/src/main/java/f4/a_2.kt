package f4

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

/** Resource painters under the app's name. */
object a_2 {
    /** painterResource(id). */
    @JvmStatic
    fun x(id: Int, composer: X.s_2, changed: Int): Painter = composer.call { painterResource(id) }
}
