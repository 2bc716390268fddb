package app.compose.coil

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import coil.compose.AsyncImage

/** Coil's AsyncImage under the app's name. */
object AsyncImages {
    @Composable
    fun asyncImage(model: Any?, contentDescription: String?, modifier: Modifier) = AsyncImage(model, contentDescription, modifier)
}
