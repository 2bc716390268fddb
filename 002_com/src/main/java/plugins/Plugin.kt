package plugins

import android.content.Context
import core.SdkCore

/** A part started with the SDK and cleaned up after. */
interface Plugin {
    fun initSdk(sdkCore: SdkCore, context: Context)

    fun onCleanup()
}
