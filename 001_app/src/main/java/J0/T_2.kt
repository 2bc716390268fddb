package J0

/** MeasurePolicy under the app's name. */
typealias T_2 = androidx.compose.ui.layout.MeasurePolicy
