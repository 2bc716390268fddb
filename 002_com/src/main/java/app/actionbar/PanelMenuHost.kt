package app.actionbar

import android.view.Menu
import android.view.Window

/** A toolbar's action bar: its options [menu], filled by the window's [callback]. */
class PanelMenuHost(val callback: Window.Callback, private val menu: Menu) {
    fun obtainMenu(): Menu = menu
}
