package app.sdk

import app.util.AndroidAdIdProvider
import app.util.InputField

/** The SDK's core: made once, it registers the platform's advertising-id provider ("android"). */
class SdkCore private constructor() {
    companion object {
        @Volatile
        private var instance: SdkCore? = null

        @JvmStatic
        fun getInstance(): SdkCore = instance ?: synchronized(this) {
            instance ?: SdkCore().also {
                InputField.registry.putIfAbsent("android", AndroidAdIdProvider)
                instance = it
            }
        }
    }
}
