package app.ui.common

/** A deferred action (the runtime's PendingAction); TaskDispatcher runs it with perform(). */
typealias PendingAction = runtime.PendingAction
