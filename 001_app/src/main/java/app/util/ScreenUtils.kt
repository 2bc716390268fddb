/*
 * Builds the phone sign-in keypad from one shared control. NumericKeypad lays out twelve
 * ControlBox keys in four rows and gives two of them the caller's focus requesters. It routes
 * focus off the top and bottom rows to caller-given targets and maps each click to onDigit,
 * onClear or onBackspace. ControlBox draws the rounded, focus-tinted box and becomes clickable and
 * focusable only when given a click handler. The dialling-code rule is a plain string comparison.
 */
package app.util

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import app.content.Country
import app.content.PhoneAuthColors
import dimens.DpUnits
import theme.AppColors
import theme.AppFonts

/** Screen helpers of the phone sign-in: the number rule and the on-screen keypad. */
object ScreenUtils {
    /**
     * Action keys are told apart from digits only by their label. These strings therefore must not
     * equal a digit, and changing one changes both the shown text and which handler runs.
     */
    private const val CLEAR = "Clear"
    private const val DELETE = "Delete"

    /** Numbers under the +1 dialling code (the North American plan) always have ten digits. */
    fun requiresTenDigitNumber(country: Country): Boolean = country.dialCode == "+1"

    /**
     * A 3 × 4 keypad: 1–9, then Clear, 0 and Delete. [keypadFocus] sits on "1" and [bottomRowFocus] on "0";
     * up from the top row goes to [upFocus] when given, down from the bottom row to the primary button
     * while [submitEnabled], else to the secondary one.
     */
    @Composable
    fun NumericKeypad(
        onDigit: (String) -> Unit,
        onBackspace: () -> Unit,
        onClear: () -> Unit,
        upFocus: FocusRequester?,
        primaryFocus: FocusRequester,
        secondaryFocus: FocusRequester,
        submitEnabled: Boolean,
        bottomRowFocus: FocusRequester,
        keypadFocus: FocusRequester,
        enabled: Boolean,
        modifier: Modifier?,
    ) {
        // The row and column indices of this list drive the focus wiring below. Reordering keys
        // moves the keypadFocus and bottomRowFocus targets along with them.
        val rows = listOf(listOf("1", "2", "3"), listOf("4", "5", "6"), listOf("7", "8", "9"), listOf(CLEAR, "0", DELETE))
        val gap = Arrangement.spacedBy(DpUnits.scaledDp(10f))
        Column(modifier ?: Modifier, verticalArrangement = gap) {
            rows.forEachIndexed { row, keys ->
                Row(Modifier.fillMaxWidth(), horizontalArrangement = gap) {
                    keys.forEachIndexed { column, key ->
                        val requester = when {
                            // Only "1" (row 0, column 0) and "0" (row 3, column 1) get requesters;
                            // every other key gets none.
                            row == 0 && column == 0 -> Modifier.focusRequester(keypadFocus)
                            row == 3 && column == 1 -> Modifier.focusRequester(bottomRowFocus)
                            else -> Modifier
                        }
                        // Single-character labels (the digits) use design size 28, Clear and
                        // Delete use 20. enabled is passed to clickable and focusable, so a
                        // disabled keypad ignores clicks and cannot take focus.
                        ControlBox(
                            Modifier.weight(1f).height(DpUnits.scaledDp(64f)).then(requester).focusProperties {
                                // Up and down are set only on the edge rows, so moves between
                                // inner rows are left to the default focus search. When upFocus is
                                // null, up from the top row is left to the default as well. The
                                // down target follows submitEnabled as read at composition.
                                if (row == 0 && upFocus != null) up = upFocus
                                if (row == 3) down = if (submitEnabled) primaryFocus else secondaryFocus
                            },
                            enabled = enabled,
                            onClick = {
                                when (key) {
                                    CLEAR -> onClear()
                                    DELETE -> onBackspace()
                                    else -> onDigit(key)
                                }
                            },
                        ) { Label(key, if (key.length == 1) 28f else 20f) }
                    }
                }
            }
        }
    }

    /**
     * A rounded control of the sign-in panel: lighter while focused, outlined in the accent colour when
     * [outlined]; clickable and focusable when [onClick] is given.
     */
    @Composable
    fun ControlBox(
        modifier: Modifier,
        enabled: Boolean = true,
        outlined: Boolean = false,
        onClick: (() -> Unit)? = null,
        content: @Composable () -> Unit,
    ) {
        // The same source is given to clickable and focusable. The focus it reports is therefore
        // this box's own, and that focus picks the background.
        val interaction = remember { MutableInteractionSource() }
        val focused by interaction.collectIsFocusedAsState()
        val shape = RoundedCornerShape(DpUnits.scaledDp(12f))
        // clip comes before background, so the fill follows the rounded corners. The border is
        // added afterwards along the same shape.
        var box = modifier.clip(shape).background(if (focused) PhoneAuthColors.focused else PhoneAuthColors.control)
        if (outlined) box = box.border(DpUnits.scaledDp(3f), AppColors.accent, shape)
        // Without onClick the box is neither clickable nor focusable, as with OtpCode's digit
        // boxes, which only show a character.
        if (onClick != null) {
            box = box.clickable(interaction, null, enabled = enabled, onClick = onClick).focusable(enabled, interaction)
        }
        Box(box, contentAlignment = Alignment.Center) { content() }
    }

    /** Text on a control, dimmed by [alpha]. */
    @Composable
    fun Label(text: String, designSize: Float, alpha: Float = 1f) {
        // The font size comes from DpUnits.scaledSp of the design size. alpha changes only the
        // opacity of the white text.
        Text(text, color = Color.White.copy(alpha = alpha), fontSize = DpUnits.scaledSp(designSize), fontFamily = AppFonts.main)
    }
}
