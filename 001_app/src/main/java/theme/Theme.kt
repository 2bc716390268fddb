package theme

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import app.tv.R

/** The app's colours: each one is declared once, here. */
object AppColors {
    /** Highlights: progress indicators, focused controls. */
    val accent = Color(0xFF2E7DF6)

    /** The splash screen's background, as a packed colour. */
    @JvmField
    val splashBackground: Long = Color(0xFF0B1E3A).value.toLong()

    /** tv-material's default colour scheme (the dark one). */
    @JvmField
    val tvColorScheme: ColorScheme = darkColorScheme()
}

/** The app's fonts. */
object AppFonts {
    /** The brand font (res/font/app_font). */
    val main = FontFamily(Font(R.font.app_font))
}

/** The font of card titles and labels (the brand font). */
val AppFontFamily: FontFamily get() = AppFonts.main

/** Media card titles under the tile. */
val CardTitleColor = Color(0xFFF2F2F2)

/** Text drawn over the video (seek-bar labels). */
val OverlayTextColor = Color(0xFFFFFFFF)

/** The round play/pause button's fill: a translucent dark disc over the video. */
val PlayButtonColor = Color(0x99000000)
