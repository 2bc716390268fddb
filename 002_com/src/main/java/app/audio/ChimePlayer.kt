package app.audio

import android.media.ToneGenerator

/** Plays a short chime on [tones]. */
class ChimePlayer(private val tones: ToneGenerator) {
    fun trigger() {
        tones.startTone(ToneGenerator.TONE_PROP_BEEP, 150)
    }
}
