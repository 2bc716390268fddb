/*
 * Wraps a content player and tracks every integration whose type is in the supported set, handing
 * any other integration to the base forwarding player. Adding or removing an integration also
 * registers it with the lifecycle manager, ads manager, content player registry or Chromecast
 * manager, depending on which interfaces it implements. Routable integrations form a chain ordered
 * by priority: the first one's content player is what this wrapper forwards to, each one is backed
 * by the next one's content player, and the last is backed by the original content player. Errors
 * dispatched here are reported by getError until the next reset.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import com.valsafen.android.api.ValsaFenConfig
import com.valsafen.android.api.event.player.ErrorEvent
import com.valsafen.android.api.source.SourceDescription
import com.valsafen.android.internal.ads.AdsIntegration
import com.valsafen.android.internal.ads.AdsManager
import com.valsafen.android.internal.cast.chromecast.ChromecastManager
import com.valsafen.android.internal.cast.chromecast.InternalCastIntegration
import com.valsafen.android.internal.player.ContentPlayer
import com.valsafen.android.internal.player.ContentPlayerErrorDispatcher
import com.valsafen.android.internal.player.ContentPlayerFactory
import com.valsafen.android.internal.player.ContentPlayerRegistry
import com.valsafen.android.internal.player.ForwardingPlayer
import com.valsafen.android.internal.util.ResultCallback
import com.valsafen.android.internal.util.ListUtils
import com.valsafen.android.internal.util.lifecycle.LifeCycleListener
import com.valsafen.android.internal.util.lifecycle.LifecycleManager
import java.util.EnumSet
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Internal [ForwardingPlayer] implementation which keeps track of various integrations.
 */
internal class IntegrationPlayer(
    private val contentPlayer: ContentPlayer,
    private val lifecycleManager: LifecycleManager,
    private val ads: AdsManager,
    private val chromecast: ChromecastManager,
    private val contentPlayerRegistry: ContentPlayerRegistry,
) : ForwardingPlayer(contentPlayer), ContentPlayerErrorDispatcher {

    /**
     * A list of currently active integrations.
     */
    val integrations = CopyOnWriteArrayList<Integration>()

    /**
     * Holds at most one integration per type, because addIntegration first removes any integration
     * of the same type, so it matches the integrations list.
     */
    private val integrationByType = mutableMapOf<IntegrationType, Integration>()

    /**
     * Sorted by priority like integrations; this order fixes the chain of backing players, with
     * the lowest priority value outermost.
     */
    val routableIntegrations = CopyOnWriteArrayList<RoutableIntegration>()

    /**
     * Message of the last dispatched error; it takes precedence over the base player's error and
     * is cleared by reset.
     */
    private var _error: String? = null
    override fun getError(): String? = _error ?: super.getError()

    init {
        // The ads manager reports its errors through dispatchErrorEvent on this player.
        ads.setErrorDispatcher(this)
    }

    override fun dispatchErrorEvent(event: ErrorEvent) {
        // Stored before dispatching so that listeners calling getError while handling the event
        // already see the message.
        _error = event.errorObject.message
        dispatchEvent(event)
    }

    /**
     * Supported types are answered from the map; any other type falls back to the base player,
     * which received those integrations.
     */
    override fun getIntegration(integrationType: IntegrationType): Integration? {
        return integrationByType[integrationType] ?: super.getIntegration(integrationType)
    }

    override fun addIntegration(integration: Integration) {
        assertAlive()
        if (!isSupported(integration)) {
            super.addIntegration(integration)
            return
        }

        // Replaces an integration of the same type; its removal starts without waiting for the
        // removal callback.
        integrations.find { it.type == integration.type }?.let { existingIntegration ->
            removeIntegration(existingIntegration)
        }

        // Keep all integrations sorted by priority.
        val index = ListUtils.binarySearchInsertIndex(integrations, integration, compareIntegrationByPriority)
        // The insert index keeps the list ascending by priority; for example, with CAST (1) and
        // GOOGLE_IMA (4) present, THEO_ADS (2) is inserted at index 1.
        integrations.add(index, integration)

        integrationByType[integration.type] = integration
        if (integration is LifeCycleListener) {
            lifecycleManager.addListener(integration)
        }

        if (integration is AdsIntegration) {
            ads.addIntegration(integration)
        }

        if (integration is ContentPlayerFactory) {
            contentPlayerRegistry.register(integration)
        }

        if (integration is RoutableIntegration) {
            val newIntegration = integration as RoutableIntegration
            val routableIndex = ListUtils.binarySearchInsertIndex<RoutableIntegration>(routableIntegrations, newIntegration, compareIntegrationByPriority)
            // Neighbours are read before insertion, so the element at routableIndex is the one
            // that will follow the new integration.
            val beforeIntegration = routableIntegrations.getOrNull(routableIndex - 1)
            val afterIntegration = routableIntegrations.getOrNull(routableIndex)

            routableIntegrations.add(routableIndex, newIntegration)

            // The last routable integration in the chain is backed by the original content player.
            val afterPlayer = afterIntegration?.contentPlayer ?: contentPlayer

            newIntegration.backingPlayer = afterPlayer

            // With a predecessor, the predecessor is now backed by the new integration; without
            // one, the new integration becomes the head and this wrapper forwards to its player.
            if (beforeIntegration != null) {
                // backing player changed
                beforeIntegration.backingPlayer = newIntegration.contentPlayer
            } else {
                // backing player changed
                swapPlayer(newIntegration.contentPlayer)
            }

            // Runs only after the chain has been relinked.
            newIntegration.setup()
        }

        if (integration is InternalCastIntegration) {
            // Replaces whatever cast integration the Chromecast manager held before.
            chromecast.castIntegration = integration
        }
    }

    override fun reset(callback: ResultCallback<Void>?) {
        _error = null
        super.reset(callback)
    }
    override fun setSource(source: SourceDescription?, config: ValsaFenConfig, callback: ResultCallback<Void>?) {
        // The source passes through the ads manager after the reset, and the base player receives
        // whatever source the ads manager hands back; the caller's callback goes only to that
        // final call.
        reset {
            ads.setSource(source) { newSource ->
                super.setSource(newSource, config, callback)
            }
        }
    }

    override fun removeIntegration(integration: Integration) {
        assertAlive()
        // Does not wait for the removal to finish.
        removeIntegration(integration) {}
    }

    internal fun removeAllIntegrations(callback: () -> Unit = {}) {
        // Works on a copy, so the removals themselves do not change the queue being walked.
        removeNextIntegration(ArrayDeque(integrations), callback)
    }

    // Removes the queued integrations one by one, each after the previous removal has completed.
    private fun removeNextIntegration(remaining: ArrayDeque<Integration>, callback: () -> Unit) {
        val integration = remaining.removeFirstOrNull()
        if (integration == null) {
            callback()
            return
        }
        removeIntegration(integration) {
            removeNextIntegration(remaining, callback)
        }
    }

    private fun removeIntegration(integration: Integration, callback: () -> Unit) {
        // Unsupported types are removed from the base player and complete at once.
        if (!isSupported(integration)) {
            super@IntegrationPlayer.removeIntegration(integration)
            callback()
            return
        }

        // An integration that is not tracked (never added or already removed) completes with no
        // other effect.
        if (!integrations.remove(integration)) {
            callback()
            return
        }

        integrationByType.remove(integration.type)

        if (integration is LifeCycleListener) {
            lifecycleManager.removeListener(integration)
        }

        if (integration is AdsIntegration) {
            ads.removeIntegration(integration)
        }
        if (integration is ContentPlayerFactory) {
            contentPlayerRegistry.unregister(integration)
        }
        if (integration is InternalCastIntegration) {
            // Clears and destroys whatever cast integration the Chromecast manager currently
            // holds.
            chromecast.castIntegration?.let {
                chromecast.castIntegration = null
                it.destroy()
            }
        }

        if (integration is RoutableIntegration) {
            val removedIntegration = integration as RoutableIntegration
            // Neighbours and the following player are taken before removal, while the indices are
            // still valid.
            val routableIndex = routableIntegrations.indexOf(removedIntegration)
            val beforeIntegration = routableIntegrations.getOrNull(routableIndex - 1)
            val afterIntegration = routableIntegrations.getOrNull(routableIndex + 1)
            val afterPlayer = afterIntegration?.contentPlayer ?: contentPlayer

            routableIntegrations.removeAt(routableIndex)
            // Once the player is destroyed, the chain is not relinked and the removed integration
            // is not destroyed here.
            if (isDestroyed) {
                callback()
            } else {
                // A predecessor is relinked past the removed integration; if the head was removed,
                // this wrapper forwards to the next player instead.
                if (beforeIntegration != null) {
                    beforeIntegration.backingPlayer = afterPlayer
                } else {
                    swapPlayer(afterPlayer)
                }
                // The removal callback fires only after the integration has finished destroying.
                removedIntegration.destroy(true) {
                    callback()
                }
            }
        } else {
            callback()
        }
    }

    override fun destroy(detachOnly: Boolean, callback: ResultCallback<Void>?) {
        // Teardown runs in order: base destroy, then sequential removal of all integrations, then
        // ads destroy, and finally the callback with a null result.
        super.destroy(detachOnly) {
            removeAllIntegrations {
                ads.destroy {
                    callback?.onResult(null)
                }
            }
        }
    }

    fun isSupported(integration: Integration): Boolean {
        return SUPPORTED_INTEGRATIONS.contains(integration.type)
    }

    internal companion object {
        /**
         * Types managed here rather than by the base player; each one also has a priority.
         */
        private val SUPPORTED_INTEGRATIONS = EnumSet.of(
            IntegrationType.GOOGLE_IMA,
            IntegrationType.GOOGLE_DAI,
            IntegrationType.ANALYTICS,
            IntegrationType.AWS_MEDIATAILOR,
            IntegrationType.THEO_ADS,
            IntegrationType.MEDIA3,
            IntegrationType.MILLICAST,
            IntegrationType.THEO_LIVE,
            IntegrationType.DVR,
            IntegrationType.CAST,
        )
    }
}
