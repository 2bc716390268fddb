package X

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf

/** ProvidableCompositionLocal under the app's name. */
open class g1_2(@JvmField val local: ProvidableCompositionLocal<*>) {
    /** `local provides value`. */
    @Suppress("UNCHECKED_CAST")
    open fun a(value: Any?): t0_2 = t0_2((local as ProvidableCompositionLocal<Any?>) provides value)
}

/** compositionLocalOf(defaultFactory) under the app's name. */
class C_2(defaultFactory: Function0<Any?>) : g1_2(compositionLocalOf { defaultFactory.invoke() })

/** ProvidedValue under the app's name. */
class t0_2(@JvmField val value: ProvidedValue<*>)
