package app.ui.status

/**
 * A followable item (a team or player) with its two counts: [primaryCount] changed by keyed deltas,
 * [secondaryCount] by id deltas. A [locked] item ignores every delta.
 */
data class StatusItem(
    val id: String,
    val slug: String,
    val locked: Boolean = false,
    val primaryId: Long? = null,
    val secondaryId: Long? = null,
    val primaryCount: Int? = null,
    val secondaryCount: Int? = null,
)

/** A change of a count by [amount]. */
sealed interface StatusDelta {
    val amount: Int
}

/** Changes the primary count of the item matching [key] (whole or after its last '_'), else [numericId]. */
data class KeyedCountDelta(override val amount: Int, val key: String?, val numericId: String?) : StatusDelta

/** Changes the secondary count of the item whose primary or secondary id is [numericId]. */
data class IdCountDelta(override val amount: Int, val numericId: String) : StatusDelta
