package app.compose.foundation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.DefaultAlpha
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import app.compose.runtime.AppComposerImpl

/** Foundation's background modifier and Image under the app's name. */
object FoundationCalls {
    /** modifier.background(color, shape); a null modifier is the empty one. */
    @JvmStatic
    fun background(modifier: Modifier?, color: Long, shape: Shape): Modifier =
        (modifier ?: Modifier).background(Color(color.toULong()), shape)

    /** Image(painter, ...); bit 5 of [defaults] leaves alpha at its default. */
    @JvmStatic
    fun image(
        painter: Painter, contentDescription: String?, modifier: Modifier?, alignment: Alignment?,
        contentScale: ContentScale?, alpha: Float, colorFilter: ColorFilter?, composer: AppComposerImpl, changed: Int, defaults: Int
    ) = composer.call {
        Image(
            painter, contentDescription, modifier ?: Modifier, alignment ?: Alignment.Center,
            contentScale ?: ContentScale.Fit, if (defaults and 32 != 0) DefaultAlpha else alpha, colorFilter
        )
    }
}
