/*
 * Checks that SuspendBody, built from a raw two-argument function, suspends inside its step and,
 * once resumed, returns the step's result without running the step again.
 */
package coroutines

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class SuspendContinuationTest {
    @Test
    fun bodyThatSuspendsIsResumedThroughItsFrameAndRunsItsStepOnce() = runBlocking {
        val whistle = CompletableDeferred<String>()
        var runs = 0
        val step: suspend (Any?) -> Any? = { minute -> runs++; "${whistle.await()} at $minute" }
        // A suspend lambda of one parameter is a Function2 of its argument and a Continuation,
        // which is the form SuspendBody takes.
        @Suppress("UNCHECKED_CAST")
        val body = SuspendBody(step as Function2<Any?, Continuation<Any?>, Any?>)
        // Kotlin sees invoke(argument, continuation) as the suspend function it is
        val call = async(start = CoroutineStart.UNDISPATCHED) { body.invoke("90'") }
        assertFalse(call.isCompleted)
        whistle.complete("goal")
        assertEquals("goal at 90'", call.await())
        assertEquals(1, runs)
    }
}
