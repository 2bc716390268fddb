package app.work

import androidx.work.Data

/** WorkManager's Data under the app's name. */
class WorkData(values: Map<String, Any?>) {
    @JvmField
    val data = Data.Builder().putAll(values).build()

    companion object {
        /** The data's serialized form; throws IllegalStateException past Data.MAX_DATA_BYTES. */
        @JvmStatic
        fun toByteArray(data: WorkData): ByteArray = Data.toByteArrayInternalV1(data.data)
    }
}
