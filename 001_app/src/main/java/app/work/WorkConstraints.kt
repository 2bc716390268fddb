/*
 * Turns plain constraint settings into one WorkManager Constraints object, built when the class is
 * made, that OneTimeWorkRequestBuilder reads through WorkSpecFields.
 */
package app.work

import androidx.work.Constraints
import androidx.work.NetworkType

/**
 * WorkManager's Constraints under the app's name: [networkType] is the NetworkType's ordinal + 1; [contentUriTriggers]
 * holds Constraints.ContentUriTrigger items.
 */
class WorkConstraints(
    networkType: Int, requiresCharging: Boolean, requiresDeviceIdle: Boolean, requiresBatteryNotLow: Boolean,
    requiresStorageNotLow: Boolean, contentTriggerUpdateDelayMillis: Long, contentTriggerMaxDelayMillis: Long,
    contentUriTriggers: Set<*>
) {
    /**
     * NetworkType.entries is indexed from zero, so networkType 1 picks the first entry, and 0 or a
     * value past the last entry throws IndexOutOfBoundsException.
     */
    @JvmField
    @Suppress("UNCHECKED_CAST")
    val constraints = Constraints(
        NetworkType.entries[networkType - 1], requiresCharging, requiresDeviceIdle, requiresBatteryNotLow,
        requiresStorageNotLow, contentTriggerUpdateDelayMillis, contentTriggerMaxDelayMillis,
        contentUriTriggers as Set<Constraints.ContentUriTrigger>
    )
}
