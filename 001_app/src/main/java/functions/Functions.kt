/*
 * Names two untyped function shapes: no-argument actions and one-argument callbacks.
 */
package functions

typealias Action = () -> Any?

typealias Callback = (Any?) -> Any?
