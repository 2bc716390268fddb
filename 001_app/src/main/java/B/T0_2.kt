package B

/** PaddingValues under the app's name. */
typealias T0_2 = androidx.compose.foundation.layout.PaddingValues
