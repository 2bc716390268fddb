package app.work

/** The part of a WorkSpec the app sets: constraints [j], initial delay [g] in milliseconds, input data [e]. */
class WorkSpecFields {
    @JvmField
    var j: WorkConstraints? = null

    @JvmField
    var g: Long = 0L

    @JvmField
    var e: WorkData? = null
}
