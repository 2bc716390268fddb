/*
 * Orders integrations by the priority of their type in ascending order; two integrations of the
 * same type compare as equal.
 */
package com.valsafen.android.internal.integration

import com.valsafen.android.api.Integration

internal class PriorityComparator : Comparator<Integration> {
    override fun compare(
        o1: Integration,
        o2: Integration
    ): Int {
        val o1Priority = o1.type.priority
        val o2Priority = o2.type.priority
        return o1Priority.compareTo(o2Priority)
    }
}
