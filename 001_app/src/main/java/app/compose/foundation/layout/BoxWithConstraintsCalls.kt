/*
 * Lays out a BoxWithConstraints for the app's compiled callers, which pass an AppComposerImpl and
 * an AppComposableLambda; a null modifier or alignment becomes the empty Modifier or TopStart.
 */
package app.compose.foundation.layout

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.runtime.AppComposableLambda
import app.compose.runtime.AppComposerImpl

/** BoxWithConstraints under the app's name. */
object BoxWithConstraintsCalls {
    /** BoxWithConstraints(modifier, contentAlignment) { content(this) }: [content] takes the scope before the composer. */
    @JvmStatic
    fun boxWithConstraints(modifier: Modifier?, contentAlignment: Alignment?, content: AppComposableLambda, composer: AppComposerImpl, changed: Int, defaults: Int) =
        composer.call {
            BoxWithConstraints(modifier ?: Modifier, contentAlignment ?: Alignment.TopStart) {
                // The scope is passed first, then the real currentComposer; a changed value of 0
                // marks no argument as unchanged.
                content.invoke(this, currentComposer, 0)
            }
        }
}
