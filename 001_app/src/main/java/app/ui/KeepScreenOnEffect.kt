package app.ui

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.WindowManager
import androidx.compose.runtime.DisposableEffectResult

/**
 * The splash screen's effect (the tree creates kind 1 only): while the splash shows, the activity of [context]
 * keeps the screen on; leaving the splash gives that up.
 */
class KeepScreenOnEffect(private val context: Context, private val kind: Int) : (Any?) -> Any? {
    override fun invoke(scope: Any?): Any {
        var c: Context? = context
        while (c is ContextWrapper && c !is Activity) c = c.baseContext
        val window = (c as? Activity)?.window
        window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        return object : DisposableEffectResult {
            override fun dispose() {
                window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
    }
}
