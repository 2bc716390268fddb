/*
 * Gives each integration type a fixed priority and provides a lazily created comparator that sorts
 * integrations in ascending order by it.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration
import com.valsafen.android.api.IntegrationType
import java.util.Comparator

/**
 * Because of mode NONE, the lazy value has no synchronization.
 */
internal val compareIntegrationByPriority: Comparator<Integration> by lazy(mode = LazyThreadSafetyMode.NONE) {
    newPriorityComparator()
}

private fun newPriorityComparator(): Comparator<Integration> {
    return PriorityComparator()
}

/**
 * The when is exhaustive, so a new enum value without a priority fails to compile.
 */
internal val IntegrationType.priority: Int
    get() = when (this) {
        IntegrationType.THEO_LIVE -> 0
        IntegrationType.CAST -> 1
        IntegrationType.THEO_ADS -> 2
        IntegrationType.GOOGLE_DAI -> 3
        IntegrationType.GOOGLE_IMA -> 4
        IntegrationType.AWS_MEDIATAILOR -> 5
        IntegrationType.ANALYTICS -> 6
        IntegrationType.MEDIA3 -> 7
        IntegrationType.MILLICAST -> 8
        IntegrationType.DVR -> 9
    }
