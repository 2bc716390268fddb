package app.player

/** Where the player's programs come from (the view model takes one for its own and one for related programs). */
class ProgramSource

/** The player's settings (the view model takes the player's and the device's). */
class PlayerSettings

/** The EaseLive overlay's state: null until the overlay reports one. */
class EaseLiveController {
    val state: kotlinx.coroutines.flow.StateFlow<Any?> = kotlinx.coroutines.flow.MutableStateFlow(null)
}
