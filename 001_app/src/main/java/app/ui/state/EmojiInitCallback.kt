package app.ui.state

import androidx.emoji2.text.EmojiCompat

/** EmojiCompat.InitCallback under the app's name: [loadFailed] runs when loading fails, [loaded] when it succeeds. */
abstract class EmojiInitCallback : EmojiCompat.InitCallback() {
    abstract fun loadFailed()

    abstract fun loaded()

    override fun onInitialized() = loaded()

    override fun onFailed(throwable: Throwable?) = loadFailed()
}
