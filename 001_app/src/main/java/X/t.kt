package X

import androidx.compose.runtime.InternalComposeApi

/** Static composable helpers of the runtime under the app's name. */
@OptIn(InternalComposeApi::class)
object t {
    /** CompositionLocalProvider(values) { content() }. */
    @JvmStatic
    fun b(values: Array<t0_2>, content: f0.c_2, composer: n_2, changed: Int) {
        val real = s_2.unwrap(composer)
        real.startProviders(Array(values.size) { values[it].value })
        content.invoke(composer, (changed shr 3) and 14)
        real.endProviders()
    }

    /** updateChangedFlags: the flags a restart passes on, with "same"/"different" turned into "uncertain". */
    @JvmStatic
    fun H(flags: Int): Int {
        val same = flags and 0x12492492
        val different = flags and 0x24924924
        return (flags and -0x36db6db7) or (same or (different shr 1)) or ((same shl 1) and different)
    }
}
