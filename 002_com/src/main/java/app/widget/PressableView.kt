package app.widget

import android.content.Context
import android.view.View

/** A view whose pressed look is refreshed after a [pendingUpdate]. */
open class PressableView(context: Context) : View(context) {
    var pendingUpdate: Any? = null

    public override fun drawableStateChanged() {
        super.drawableStateChanged()
    }
}
