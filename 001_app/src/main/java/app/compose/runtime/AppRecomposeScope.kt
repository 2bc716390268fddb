package app.compose.runtime

import androidx.compose.runtime.ScopeUpdateScope

/**
 * RecomposeScopeImpl under the app's name: [restart] is the restart lambda, called as (composer, changed)
 * when the scope recomposes. It may be set after the group has ended.
 */
class AppRecomposeScope(scope: ScopeUpdateScope) {
    @JvmField
    var restart: Function2<Any?, Any?, Any?>? = null

    init {
        scope.updateScope { composer, changed -> restart?.invoke(AppComposerImpl.of(composer), changed) }
    }
}
