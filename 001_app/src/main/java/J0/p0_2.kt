package J0

import app.utils.CoercionHelpers

/** The restart of a dialog's content box (the tree creates kind 1 only): composes it again with the same arguments. */
class p0_2(
    private val modifier: l0.m?,
    private val content: (Any?, Any?) -> Any?,
    private val changed: Int,
    private val kind: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CoercionHelpers.renderContentBox(modifier, content, composer as X.n_2, X.t.H(changed or 1))
        return Unit
    }
}
