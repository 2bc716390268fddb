package i4

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.State

object u_2 {
    /** collectIsPressedAsState. */
    @JvmStatic
    fun o(source: InteractionSource, composer: X.s_2): State<Boolean> = composer.call { source.collectIsPressedAsState() }
}
