package X

import androidx.compose.runtime.ScopeUpdateScope

/**
 * RecomposeScopeImpl under the app's name: [d] is the restart lambda, called as (composer, changed)
 * when the scope recomposes. It may be set after the group has ended.
 */
class u0_2(scope: ScopeUpdateScope) {
    @JvmField
    var d: Function2<Any?, Any?, Any?>? = null

    init {
        scope.updateScope { composer, changed -> d?.invoke(s_2.of(composer), changed) }
    }
}
