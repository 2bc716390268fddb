package app.work

/** The part of a WorkSpec the app sets: [constraints], [initialDelay] in milliseconds, [input] data. */
class WorkSpecFields {
    @JvmField
    var constraints: WorkConstraints? = null

    @JvmField
    var initialDelay: Long = 0L

    @JvmField
    var input: WorkData? = null
}
