/*
 * Holds a view id, action type and event creation time in nanoseconds.
 */
package app.interaction

import app.action.ActionType

data class InternalInteractionContext internal constructor(
    val viewId: String,
    val actionType: ActionType,
    val eventCreatedAtNanos: Long,
)
