package X

import androidx.compose.runtime.Composer

/** Composer.Empty under the app's name: what an unfilled remembered slot holds. */
object m {
    @JvmField
    val a: Any = Composer.Empty
}
