/*
 * Gives callers that hold an AppComposerImpl but are not composable the focused state of an
 * InteractionSource, by running collectIsFocusedAsState through that composer's call.
 */
package app.compose.foundation

import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.runtime.State
import app.compose.runtime.AppComposerImpl

object FocusInteractions {
    /** collectIsFocusedAsState. */
    @JvmStatic
    fun collectIsFocusedAsState(source: InteractionSource, composer: AppComposerImpl): State<Boolean> = composer.call { source.collectIsFocusedAsState() }
}
