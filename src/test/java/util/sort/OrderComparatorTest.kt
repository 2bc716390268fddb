/*
 * Checks that OrderComparator's shared ASCENDING instance sorts upward, that one built from 5
 * sorts downward, and that reversing either shared instance gives the other.
 */
package util.sort

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class OrderComparatorTest {
    @Test
    fun sortsAscendingOrDescendingAndReversesToTheSharedInstance() {
        assertEquals(listOf(1, 2, 3), listOf(3, 1, 2).sortedWith(OrderComparator.ASCENDING))
        assertEquals(listOf("c", "b", "a"), listOf("b", "c", "a").sortedWith(OrderComparator(5)))
        // assertSame requires the very same shared object, so an equal but newly made comparator
        // would fail.
        assertSame(OrderComparator.DESCENDING, OrderComparator.ASCENDING.reversed())
        assertSame(OrderComparator.ASCENDING, OrderComparator.DESCENDING.reversed())
    }
}
