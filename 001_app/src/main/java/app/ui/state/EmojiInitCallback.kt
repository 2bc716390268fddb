package app.ui.state

import androidx.emoji2.text.EmojiCompat

/** EmojiCompat.InitCallback under the app's name: [a] runs when loading fails, [b] when it succeeds. */
abstract class EmojiInitCallback : EmojiCompat.InitCallback() {
    abstract fun a()

    abstract fun b()

    override fun onInitialized() = b()

    override fun onFailed(throwable: Throwable?) = a()
}
