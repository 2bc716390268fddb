package app.ui.panel

import android.animation.ValueAnimator

/** A panel's show/hide [animator] and [state]: 0 hidden, 1 fading in, 2 shown, 3 fading out. */
class PanelAnimator(val animator: ValueAnimator) {
    var state = 0
}
