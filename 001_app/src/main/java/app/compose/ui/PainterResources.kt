package app.compose.ui

import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import app.compose.runtime.AppComposerImpl

/** Resource painters under the app's name. */
object PainterResources {
    /** painterResource(id). */
    @JvmStatic
    fun painterResource(id: Int, composer: AppComposerImpl, changed: Int): Painter = composer.call { painterResource(id) }
}
