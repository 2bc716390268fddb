/*
 * Orders values by their own Comparable ordering: 0 is ascending, and any other order swaps the
 * arguments, so ASCENDING.compare(1, 2) is negative. A non-Comparable argument fails the cast.
 */
package util.sort

public class OrderComparator : Comparator<Any> {

    public val order: Int

    public companion object {

        public val ASCENDING: OrderComparator = OrderComparator(0)

        public val DESCENDING: OrderComparator = OrderComparator(1)
    }

    override fun compare(a: Any, b: Any): Int =
            if (this.order == 0) (a as Comparable<Any>).compareTo(b as Comparable<Any>) else (b as Comparable<Any>).compareTo(a as Comparable<Any>)

    /**
     * Returns the opposite shared instance instead of wrapping this one.
     */
    override fun reversed(): Comparator<Any> = if (this.order == 0) DESCENDING else ASCENDING

    constructor(order: Int) : super() {
        this.order = order
    }
}
