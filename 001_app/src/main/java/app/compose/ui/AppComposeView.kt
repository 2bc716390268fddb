package app.compose.ui

import android.content.Context
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionContext
import androidx.compose.ui.platform.AbstractComposeView

/**
 * AbstractComposeView under the app's name: a view whose composition shows [Content]. It keeps the parent
 * composition context it was given ([parentContext]) and makes its composition on [createComposition]() or when attached to a window,
 * as [shouldCreateCompositionOnAttachedToWindow] says.
 */
abstract class AppComposeView(context: Context) : FrameLayout(context) {
    /** The parent composition context, or null for the window's. */
    @JvmField
    var parentContext: CompositionContext? = null

    private val host = object : AbstractComposeView(context) {
        override val shouldCreateCompositionOnAttachedToWindow: Boolean
            get() = this@AppComposeView.shouldCreateCompositionOnAttachedToWindow

        @Composable
        override fun Content() = this@AppComposeView.Content()
    }

    init {
        addView(host)
    }

    protected open val shouldCreateCompositionOnAttachedToWindow: Boolean get() = true

    @Composable
    abstract fun Content()

    fun setParentCompositionContext(parent: CompositionContext?) {
        parentContext = parent
        host.setParentCompositionContext(parent)
    }

    fun createComposition() = host.createComposition()

    fun disposeComposition() = host.disposeComposition()
}
