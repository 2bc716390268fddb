// Stand-in for the Datadog RUM SDK's event write operation (dd-sdk-android-rum is not served): what to write, where,
// and who hears of it.
package com.datadog.android.rum.internal.utils

import com.datadog.android.api.context.DatadogContext
import com.datadog.android.api.feature.FeatureScope
import com.datadog.android.api.storage.DataWriter

class WriteOperation(
    @JvmField val scope: FeatureScope,
    @JvmField val datadogContext: DatadogContext,
    @JvmField val writeScope: (Any?) -> Unit,
    @JvmField val writer: DataWriter<Any>,
    @JvmField val eventType: Int,
    @JvmField val lifecycleListener: (() -> Unit)?,
)
