/*
 * Names the mutable flow type that holds one screen's ScreenState.
 */
package flow

typealias StateHolder = kotlinx.coroutines.flow.MutableStateFlow<screen.ScreenState>
