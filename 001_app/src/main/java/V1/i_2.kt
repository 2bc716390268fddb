package V1

import androidx.emoji2.text.EmojiCompat

object i_2 {
    /** EmojiCompat.isConfigured. */
    @JvmStatic
    fun c(): Boolean = EmojiCompat.isConfigured()
}
