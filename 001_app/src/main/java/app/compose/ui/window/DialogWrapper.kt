/*
 * Hosts a composed dialog in a ComponentDialog whose window has a transparent background and whose
 * content view is a DialogLayout. The constructor copies the host view's lifecycle,
 * view-model-store and saved-state owners onto the layout, then applies the first parameters.
 * DialogParametersEffect calls updateParameters again to refresh the dismiss callback, the
 * properties, outside-touch cancelling, the secure flag and the layout direction. Back presses and
 * cancel only invoke onDismissRequest. DialogShowEffect shows the window and later dismisses it.
 */
package app.compose.ui.window

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.WindowManager
import androidx.activity.ComponentDialog
import androidx.activity.addCallback
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.window.SecureFlagPolicy
import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.lifecycle.findViewTreeViewModelStoreOwner
import androidx.lifecycle.setViewTreeLifecycleOwner
import androidx.lifecycle.setViewTreeViewModelStoreOwner
import androidx.savedstate.findViewTreeSavedStateRegistryOwner
import androidx.savedstate.setViewTreeSavedStateRegistryOwner
import java.util.UUID
import androidx.compose.ui.unit.Density
import androidx.compose.ui.window.DialogProperties

/**
 * Compose's DialogWrapper under the app's name: a dialog window over [composeView]'s window showing [layout]. Back and a
 * touch outside only ask [onDismissRequest] (as [properties] allow); the window goes when its owner dismisses it.
 */
class DialogWrapper(
    private var onDismissRequest: (() -> Any?)?,
    private var properties: DialogProperties?,
    composeView: View,
    layoutDirection: LayoutDirection,
    density: Density,
    dialogId: UUID
) : ComponentDialog(composeView.context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar) {
    /**
     * Declared above init because Kotlin runs initializers in order, and init needs the layout to
     * exist.
     */
    @JvmField
    val layout = DialogLayout(context)

    init {
        window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        layout.tag = "Dialog:$dialogId"
        // The dialog's window is a separate view tree from composeView's, so these owners are
        // copied across before setContentView attaches the layout and its composition looks them
        // up.
        layout.setViewTreeLifecycleOwner(composeView.findViewTreeLifecycleOwner())
        layout.setViewTreeViewModelStoreOwner(composeView.findViewTreeViewModelStoreOwner())
        layout.setViewTreeSavedStateRegistryOwner(composeView.findViewTreeSavedStateRegistryOwner())
        setContentView(layout)
        onBackPressedDispatcher.addCallback(this) {
            // A null properties counts as allowing dismissal on back, because the test is against
            // false.
            if (properties?.dismissOnBackPress != false) onDismissRequest?.invoke()
        }
        updateParameters(onDismissRequest, properties, layoutDirection)
    }

    fun updateParameters(onDismissRequest: (() -> Any?)?, properties: DialogProperties?, layoutDirection: LayoutDirection) {
        this.onDismissRequest = onDismissRequest
        this.properties = properties
        // With null properties, outside-touch cancelling stays on, and such a touch reaches the
        // cancel override.
        setCanceledOnTouchOutside(properties?.dismissOnClickOutside != false)
        if (properties?.securePolicy == SecureFlagPolicy.SecureOn) {
            window!!.addFlags(WindowManager.LayoutParams.FLAG_SECURE)
        } else {
            window!!.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
        }
        layout.layoutDirection = if (layoutDirection == LayoutDirection.Rtl) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
    }

    /** A touch outside the content cancels: that only asks for dismissal. */
    override fun cancel() {
        onDismissRequest?.invoke()
    }
}
