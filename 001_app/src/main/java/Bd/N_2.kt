package Bd

import kotlinx.coroutines.Dispatchers

object N_2 {
    /** Dispatchers.Default. */
    @JvmField
    val a = Id.e_2(Dispatchers.Default)
}
