package app.compose.runtime

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.ProvidedValue
import androidx.compose.runtime.compositionLocalOf

/** ProvidableCompositionLocal under the app's name. */
open class AppCompositionLocal(@JvmField val local: ProvidableCompositionLocal<*>) {
    /** `local provides value`. */
    @Suppress("UNCHECKED_CAST")
    open fun provides(value: Any?): AppProvidedValue = AppProvidedValue((local as ProvidableCompositionLocal<Any?>) provides value)
}

/** compositionLocalOf(defaultFactory) under the app's name. */
class DynamicCompositionLocal(defaultFactory: Function0<Any?>) : AppCompositionLocal(compositionLocalOf { defaultFactory.invoke() })

/** ProvidedValue under the app's name. */
class AppProvidedValue(@JvmField val value: ProvidedValue<*>)
