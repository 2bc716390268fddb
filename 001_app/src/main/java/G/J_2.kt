package G

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** BoxWithConstraints under the app's name. */
object J_2 {
    /** BoxWithConstraints(modifier, contentAlignment) { content(this) }: [content] takes the scope before the composer. */
    @JvmStatic
    fun a(modifier: Modifier?, contentAlignment: Alignment?, content: f0.c_2, composer: X.s_2, changed: Int, defaults: Int) =
        composer.call {
            BoxWithConstraints(modifier ?: Modifier, contentAlignment ?: Alignment.TopStart) {
                content.invoke(this, currentComposer, 0)
            }
        }
}
