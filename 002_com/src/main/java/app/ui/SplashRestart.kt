package app.ui

import app.compose.runtime.AppComposer
import app.compose.runtime.ComposeRuntime
import app.utils.CoercionHelpers

/** The restart of the splash screen (the tree creates kind 13 only): composes it again. */
class SplashRestart(private val changed: Int, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CoercionHelpers.renderLogoImage(composer as AppComposer, ComposeRuntime.updateChangedFlags(changed or 1))
        return Unit
    }
}
