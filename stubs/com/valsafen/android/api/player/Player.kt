// Stand-in for the video-player SDK's public Player interface (not served by any registry).
package com.valsafen.android.api.player

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType

/** The player of a ValsaFenView: integrations are added to it, found by type and removed. */
interface Player {
    fun addIntegration(integration: Integration)
    fun removeIntegration(integration: Integration)
    fun getIntegration(integrationType: IntegrationType): Integration?
}
