package player

import app.player.PlayerControls

/**
 * The sync SDK's view of the app's player: its [controls], the listener told of ad starts and ends
 * ([eventListener], the video status monitor extension while it monitors) and [adStarted], which is false only
 * while an ad is under way.
 */
class PlayerAdapter(@JvmField val controls: PlayerControls) {
    @JvmField
    var eventListener: Any? = null

    @JvmField
    var adStarted: Boolean = true
}
