package Pb

/** Unit under the app's name. */
object C_2 {
    @JvmField
    val a: Unit = Unit
}
