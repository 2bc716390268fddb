package datetimetext

/** Input clean-up before java.time parses an ISO date-time text. */
object TextUtils2 {
    /**
     * java.time takes at most 10 year digits after a sign: a signed year written with more leading
     * zeros loses the extra zeros. minLengthAfterYear is the shortest text after the year (3 for "-MM").
     */
    fun normalizeForParse(minLengthAfterYear: Int, input: String): String {
        val maxYearLength = 12
        if (input.length < maxYearLength + minLengthAfterYear || input[0] !in "+-") return input
        val yearEnd = input.indexOf('-', 1)
        if (yearEnd < maxYearLength) return input
        var zeros = 0
        while (input[1 + zeros] == '0') zeros++
        if (yearEnd - zeros >= maxYearLength) return input
        return input.removeRange(1, yearEnd - maxYearLength + 2)
    }
}
