package V0

import androidx.compose.ui.text.EmojiSupportMatch
import androidx.compose.ui.text.PlatformParagraphStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle

/** TextStyle under the app's name; [c] is its platform style, if any. */
class N_2(@JvmField val style: TextStyle) {
    @JvmField
    val c: w_2? = style.platformStyle?.let(::w_2)
}

/** PlatformTextStyle under the app's name; [a] is its paragraph style, if any. */
class w_2(style: PlatformTextStyle) {
    @JvmField
    val a: v_2? = style.paragraphStyle?.let(::v_2)
}

/** PlatformParagraphStyle under the app's name; [b] is its emoji support match (0 default, 1 none, 2 all). */
class v_2(style: PlatformParagraphStyle) {
    @JvmField
    val b: Int = when (style.emojiSupportMatch) {
        EmojiSupportMatch.None -> 1
        EmojiSupportMatch.All -> 2
        else -> 0
    }
}

/** EmojiSupportMatch under the app's name. */
class k_2(@JvmField val a: Int)
