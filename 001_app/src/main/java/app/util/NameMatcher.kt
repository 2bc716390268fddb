package app.util

/** A name matcher: [kind] 0 matches [pattern] exactly, kind 1 takes [pattern] as a regular expression. */
class NameMatcher(private val kind: Int, private val pattern: String) {
    private val regex = if (kind == 1) Regex(pattern) else null

    fun matches(value: String): Boolean = regex?.matches(value) ?: (value == pattern)
}
