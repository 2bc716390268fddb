package g1

/** Density under the app's name. */
typealias c = androidx.compose.ui.unit.Density
