package app.util

/** Glob patterns. */
object Globs {
    /** The regular expression of a glob: `*` any run of characters, `?` one character, everything else literal. */
    @JvmStatic
    fun toRegex(glob: String): String = glob.split('*').joinToString(".*") { part ->
        part.split('?').joinToString(".") { if (it.isEmpty()) "" else Regex.escape(it) }
    }
}
