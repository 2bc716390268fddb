package g1

/** LayoutDirection under the app's name. */
typealias l_2 = androidx.compose.ui.unit.LayoutDirection
