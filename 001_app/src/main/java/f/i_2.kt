package f

/** A composition local that holds null until something provides it. */
object i_2 {
    @JvmField
    val a = X.C_2 { null }
}
