package logging

/**
 * The app logger's levels: 1 verbose, 2 info, 3 warning, 4 error, 5 debug. [rank] orders them by
 * importance, 1 the most important (error), so a logger set to a level lets through every level of
 * that rank or lower.
 */
object LogLevels {
    fun rank(level: Int): Int = when (level) {
        4 -> 1
        3 -> 2
        2 -> 3
        5 -> 4
        1 -> 5
        else -> Int.MAX_VALUE
    }
}
