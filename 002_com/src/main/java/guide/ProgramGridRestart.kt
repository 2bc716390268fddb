/*
 * Serves as the restart block for the guide composable. When Compose recomposes that scope, it
 * invokes this with the composer, and the stored arguments are passed unchanged to
 * showProgramContent.
 */
package guide

import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import app.compose.runtime.AppComposer
import app.compose.runtime.ComposeRuntime
import app.compose.ui.DpBox
import app.utils.CoercionHelpers
import androidx.compose.foundation.layout.PaddingValues

/** The restart of the TV guide: composes it again with the same arguments. */
class ProgramGridRestart(
    private val uiState: GuideUiState,
    private val showChannelName: Boolean,
    private val spaceSize: Float,
    private val outerPadding: PaddingValues?,
    private val innerPadding: PaddingValues?,
    private val firstProgramFocusRequester: FocusRequester,
    private val itemSize: DpBox?,
    private val label: String?,
    private val currentTime: Long,
    private val isEnabled: Boolean,
    private val onChannelFocused: ((Any?) -> Any?)?,
    private val onNavigateBack: (() -> Any?)?,
    private val onProgramFocused: (Any?, Any?, Any?) -> Any?,
    private val onProgramClick: (Any?) -> Any?,
    private val onProgramLongClick: ((Any?) -> Any?)?,
    private val onReachStart: (() -> Any?)?,
    private val onReachEnd: (() -> Any?)?,
    private val modifier: Modifier?,
    private val changed: Int,
    private val changed1: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        // In Compose's changed-flag encoding, bit 0 forces recomposition, so it is set on the
        // first flags word only; both words then go through updateChangedFlags before the call.
        CoercionHelpers.showProgramContent(
            uiState, showChannelName, spaceSize, outerPadding, innerPadding, firstProgramFocusRequester, itemSize, label,
            currentTime, isEnabled, onChannelFocused, onNavigateBack, onProgramFocused, onProgramClick, onProgramLongClick,
            onReachStart, onReachEnd, modifier, composer as AppComposer, ComposeRuntime.updateChangedFlags(changed or 1), ComposeRuntime.updateChangedFlags(changed1)
        )
        // Function2 must return a value, so Unit stands for the composable's empty result; the
        // second argument is ignored.
        return Unit
    }
}
