// Stand-in for the video-player SDK's obfuscated DRM default (not served by any registry); 001_app's ServiceFactory
// (selector 4) reads it.
package com.valsafen.android.internal.drm

import androidx.media3.common.C
import java.util.UUID

/** The DRM schemes the player supports, the preferred first. */
object l_2 {
    @JvmStatic
    fun a(): List<UUID> = listOf(C.WIDEVINE_UUID, C.PLAYREADY_UUID, C.CLEARKEY_UUID)
}
