package inspect

import androidx.compose.ui.platform.NoInspectorInfo

object InspectorLambda {
    /** The inspector lambda of an element that tells nothing. */
    val DEFAULT = NoInspectorInfo
}
