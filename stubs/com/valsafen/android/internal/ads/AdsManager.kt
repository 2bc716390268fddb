// Stand-in for the video-player SDK's ads manager (not served by any registry). No ad server can be reached here,
// so no integration rewrites the source: it is passed on unchanged.
package com.valsafen.android.internal.ads

import com.valsafen.android.api.Integration
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.player.ContentPlayerErrorDispatcher

/** An integration that inserts ads. */
interface AdsIntegration : Integration

class AdsManager {
    fun setErrorDispatcher(dispatcher: ContentPlayerErrorDispatcher) {}

    fun addIntegration(integration: AdsIntegration) {}

    fun removeIntegration(integration: AdsIntegration) {}

    fun setSource(source: SourceDescription?, callback: (SourceDescription?) -> Unit) {
        callback(source)
    }

    fun destroy(callback: () -> Unit) {
        callback()
    }
}
