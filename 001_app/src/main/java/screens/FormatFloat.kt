package screens

import kotlin.math.roundToInt

/** [value] rounded to one decimal, as Compose prints geometry ("2.5", "NaN", "-Infinity"). */
fun formatFloat(value: Float): String = when {
    value.isNaN() -> "NaN"
    value.isInfinite() -> if (value < 0f) "-Infinity" else "Infinity"
    else -> ((value * 10f).roundToInt() / 10f).toString()
}
