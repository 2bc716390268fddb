package Gd

import kotlinx.coroutines.Dispatchers

object o_2 {
    /** Dispatchers.Main. */
    @JvmField
    val a = Cd.d_2(Dispatchers.Main)
}
