package com.valsafen.android.internal.integration

import com.valsafen.android.api.ValsaFenView

/**
 * Lookup runs once per process, on the first addAutomaticIntegrations call; every later view
 * reuses the same factory objects.
 */
private val availableIntegrations by lazy { loadIntegrationFactories() }

/**
 * Discovers which [IntegrationFactory] implementations are available on the application classpath.
 * Only [IntegrationFactory] objects are instantiated.
 *
 * @see [com.valsafen.android.api.ads.ima.GoogleImaIntegrationFactory]
 * @see [com.valsafen.android.api.ads.theoads.TheoAdsIntegrationFactory]
 * @see [com.valsafen.android.api.ads.dai.GoogleDaiIntegrationFactory]
 * @see [com.valsafen.android.api.ads.mediatailor.MediaTailorIntegrationFactory]
 * @see [com.valsafen.android.api.cast.CastIntegrationFactory]
 * @see [com.valsafen.android.api.millicast.MillicastIntegrationFactory]
 */
fun loadIntegrationFactories(): List<IntegrationFactory> {
    val integrationNames = listOf(
        "com.valsafen.android.api.ads.ima.GoogleImaIntegrationFactory",
        "com.valsafen.android.api.ads.dai.GoogleDaiIntegrationFactory",
        "com.valsafen.android.api.ads.mediatailor.MediaTailorIntegrationFactory",
        "com.valsafen.android.api.ads.theoads.TheoAdsIntegrationFactory",
        "com.valsafen.android.api.cast.CastIntegrationFactory",
        "com.valsafen.android.api.millicast.MillicastIntegrationFactory",
    )

    val integrations = mutableListOf<IntegrationFactory>()
    for (integrationName in integrationNames) {
        try {
            // Only a missing class is skipped. A class that exists but does not implement
            // IntegrationFactory throws ClassCastException here, and that is not caught.
            val integration = Class.forName(integrationName).asSubclass(IntegrationFactory::class.java).kotlin
            // objectInstance is null for a plain class, so error() throws IllegalStateException
            // and aborts loading of every factory.
            val instance = integration.objectInstance
                ?: error("Integration must be a singleton object that implements IntegrationFactory")
            integrations.add(instance)
        } catch (_: ClassNotFoundException) {
            // Don't instantiate what we can't find, silently skip over it.
        }
    }
    return integrations
}

/**
 * Adds all discovered integrations via [loadIntegrationFactories] to the given ValsaFen's player.
 */
internal fun ValsaFenView.addAutomaticIntegrations() {
    // The factories are shared, but each view gets its own integration from createIntegration.
    availableIntegrations.forEach { factory ->
        player.addIntegration(factory.createIntegration(this))
    }
}
