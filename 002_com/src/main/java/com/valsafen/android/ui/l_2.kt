package com.valsafen.android.ui

import app.utils.CoercionHelpers

/** The restart of the splash screen (the tree creates kind 13 only): composes it again. */
class l_2(private val changed: Int, private val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CoercionHelpers.renderLogoImage(composer as X.n_2, X.t.H(changed or 1))
        return Unit
    }
}
