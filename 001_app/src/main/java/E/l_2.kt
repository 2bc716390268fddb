package E

import androidx.compose.foundation.interaction.MutableInteractionSource

/** MutableInteractionSourceImpl under the app's name. */
class l_2 : k_2, MutableInteractionSource by MutableInteractionSource()
