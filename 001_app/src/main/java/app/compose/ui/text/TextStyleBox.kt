package app.compose.ui.text

import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle

/** TextStyle under the app's name; [platformStyle] is its platform style, if any. */
class TextStyleBox(@JvmField val style: TextStyle) {
    @JvmField
    val platformStyle: PlatformTextStyleBox? = style.platformStyle?.let(::PlatformTextStyleBox)
}

/** PlatformTextStyle under the app's name; [paragraphStyle] is its paragraph style, if any. */
class PlatformTextStyleBox(style: PlatformTextStyle) {
    @JvmField
    val paragraphStyle: PlatformParagraphStyleBox? = style.paragraphStyle?.let(::PlatformParagraphStyleBox)
}

/** PlatformParagraphStyle under the app's name; [emojiSupportMatch] is its emoji support match (0 default, 1 none, 2 all). */
class PlatformParagraphStyleBox(style: PlatformParagraphStyle) {
    @JvmField
    val emojiSupportMatch: Int = when (style.emojiSupportMatch) {
        EmojiSupportMatch.None -> 1
        EmojiSupportMatch.All -> 2
        else -> 0
    }
}

/** EmojiSupportMatch under the app's name. */
class EmojiSupportMatchBox(@JvmField val value: Int)
