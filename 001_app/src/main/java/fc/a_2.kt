package fc

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.State

object a_2 {
    /** collectIsFocusedAsState. */
    @JvmStatic
    fun s(source: InteractionSource, composer: X.s_2): State<Boolean> = composer.call { source.collectIsFocusedAsState() }
}
