package parsing

/** Number fields parsed from one run of digits, e.g. yyyyMMdd as 4, 2 and 2 digits. */
class DigitRun(private val lengths: List<Int>) {
    fun expected(): String = "a number with exactly ${lengths.sum()} digits: ${lengths.map { "$it digits" }}"
}
