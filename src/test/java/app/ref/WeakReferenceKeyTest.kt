/*
 * Checks that WeakReferenceKey compares and hashes by referent rather than by the WeakReference
 * object. Two keys wrapping the same string find the same map entry, different referents differ,
 * and two null referents are equal.
 */
package app.ref

import java.lang.ref.WeakReference
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Test

class WeakReferenceKeyTest {
    @Test
    fun keysAreEqualWhenTheirReferentsAre() {
        val referent = "player"
        val key = WeakReferenceKey(WeakReference(referent))
        assertEquals(key, WeakReferenceKey(WeakReference(referent)))
        assertEquals(key.hashCode(), WeakReferenceKey(WeakReference(referent)).hashCode())
        assertEquals("x", mapOf(key to "x")[WeakReferenceKey(WeakReference(referent))])
        assertNotEquals(key, WeakReferenceKey(WeakReference("other")))
        assertEquals(WeakReferenceKey(WeakReference<Any>(null)), WeakReferenceKey(WeakReference<Any>(null)))
    }
}
