package lang

/**
 * The box a resume frame puts a finished value in before handing it to its caller, as kotlin.Result's
 * box does (Java cannot call kotlin.Result's constructor). Kotlin callers take [value] back out.
 */
class Result(@JvmField val value: Any?)
