package plugins

import android.content.Context

/** A part started with the SDK and cleaned up after. */
interface Plugin {
    fun initSdk(sdkCore: com.datadog.android.api.SdkCore, context: Context)

    fun onCleanup()
}
