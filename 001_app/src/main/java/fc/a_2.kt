package fc

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState

object a_2 {
    /** collectIsFocusedAsState. */
    @JvmStatic
    fun s(source: InteractionSource, composer: X.s_2): X.a0_2 = X.a0_2(composer.call { source.collectIsFocusedAsState() })
}
