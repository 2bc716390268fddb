package util

/** The logger level's place in its enum (1 verbose, 2 info, 3 warning, 4 error, 5 debug); 0 for no level. */
object EnumOrdinals {
    fun ordinal(level: Int): Int = if (level in 1..5) level else 0
}
