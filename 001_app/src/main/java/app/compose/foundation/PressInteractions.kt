/*
 * Gives callers that hold an AppComposerImpl but are not composable the pressed state of an
 * InteractionSource, by running collectIsPressedAsState through that composer's call.
 */
package app.compose.foundation

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.runtime.State
import app.compose.runtime.AppComposerImpl

object PressInteractions {
    /** collectIsPressedAsState. */
    @JvmStatic
    fun collectIsPressedAsState(source: InteractionSource, composer: AppComposerImpl): State<Boolean> = composer.call { source.collectIsPressedAsState() }
}
