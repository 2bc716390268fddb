package guide

import app.utils.CoercionHelpers
import androidx.compose.foundation.layout.PaddingValues

/** The restart of the TV guide: composes it again with the same arguments. */
class ProgramGridRestart(
    private val uiState: GuideUiState,
    private val showChannelName: Boolean,
    private val spaceSize: Float,
    private val outerPadding: PaddingValues?,
    private val innerPadding: PaddingValues?,
    private val firstProgramFocusRequester: q0.w_2,
    private val itemSize: g1.f_2?,
    private val label: String?,
    private val currentTime: Long,
    private val isEnabled: Boolean,
    private val onChannelFocused: dc.k?,
    private val onNavigateBack: dc.a_2?,
    private val onProgramFocused: dc.p_2,
    private val onProgramClick: dc.k,
    private val onProgramLongClick: dc.k?,
    private val onReachStart: dc.a_2?,
    private val onReachEnd: dc.a_2?,
    private val modifier: l0.m?,
    private val changed: Int,
    private val changed1: Int
) : Function2<Any?, Any?, Any?> {
    override fun invoke(composer: Any?, ignored: Any?): Any? {
        CoercionHelpers.showProgramContent(
            uiState, showChannelName, spaceSize, outerPadding, innerPadding, firstProgramFocusRequester, itemSize, label,
            currentTime, isEnabled, onChannelFocused, onNavigateBack, onProgramFocused, onProgramClick, onProgramLongClick,
            onReachStart, onReachEnd, modifier, composer as X.n, X.t.H(changed or 1), X.t.H(changed1)
        )
        return Unit
    }
}
