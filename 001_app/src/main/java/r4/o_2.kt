package r4

/** The part of a WorkSpec the app sets: constraints [j], initial delay [g] in milliseconds, input data [e]. */
class o_2 {
    @JvmField
    var j: i4.d? = null

    @JvmField
    var g: Long = 0L

    @JvmField
    var e: i4.e_2? = null
}
