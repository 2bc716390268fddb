// Stand-in for the IMA PAL SDK's platform-signal collector interface (com.google.android.ads.interactivemedia.pal:pal,
// not served by the registry): the one member the app implements.
package com.google.ads.interactivemedia.pal

import android.content.Context
import com.google.android.gms.tasks.Task
import java.util.concurrent.ExecutorService

/** Collects the platform's signals on [executor]; the task completes with them. */
interface PlatformSignalCollector {
    fun collectSignals(context: Context, executor: ExecutorService): Task<*>
}
