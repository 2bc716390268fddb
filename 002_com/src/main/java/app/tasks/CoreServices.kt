/*
 * Starts each service instance at most once across threads.
 */
package app.tasks

import app.core.CoreService
import java.util.Collections
import java.util.IdentityHashMap

/** Starts each core service once. */
object CoreServices {
    private val started = Collections.newSetFromMap(IdentityHashMap<CoreService, Boolean>())

    fun start(service: CoreService) {
        // Only the first add succeeds; start runs outside the lock.
        if (synchronized(started) { started.add(service) }) service.start()
    }
}
