package i4

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState

object u_2 {
    /** collectIsPressedAsState. */
    @JvmStatic
    fun o(source: InteractionSource, composer: X.s_2): X.f1_2 = X.f1_2(composer.call { source.collectIsPressedAsState() })
}
