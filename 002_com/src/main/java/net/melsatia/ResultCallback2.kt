/*
 * Routes network callback results to one of five kinds of caller, picked by mode, and casts target
 * and subject to whatever that mode expects. Modes 0 and 1 log and forward config and IPv6 fetch
 * results. Modes 2 and 3 serve attribute collection: mode 3 merges one provider's JSON into a
 * shared AttributeCollector, and mode 2 delivers the final result. Any other mode drives a Command
 * through its retries, locking on the command so a late result cannot act on a command that has
 * already ended.
 */
package net.melsatia

import addressing.Ipv6Callback
import app.device.network.Callback
import app.device.network.Command
import app.device.network.CommandError
import config.ConfigHolder
import logging.Logger
import metrics.AttributeCollector
import org.json.JSONObject
import parsing.JsonObjectBuilder
import belsario.sync.MessageCallback

/**
 * Callback whose behaviour is chosen by [mode]: 0 config fetch, 1 IPv6 fetch,
 * 2 and 3 attribute collection, any other value a retrying [Command].
 */
class ResultCallback2 constructor(
        val mode: Int,
        val target: Any?,
        val subject: Any?
) : Callback {

    /**
     * Builds the command form of this callback. Mode 4 selects the else branches, with the
     * callback as target and the command as subject, the reverse of the parameter order here.
     */
    constructor(command: Command, callback: Callback) : this(4, callback, command)

    override fun onFailure(error: CommandError) {
        when (mode) {
            0 -> {
                with(ConfigService.config) { Logger.info("b", "Config fetch failed for url= " + (subject as String) + " with error=" + error.message) }
                (target as MessageCallback).onFailure(error)
            }
            1 -> {
                with(ConfigService.config) { Logger.info("b", "IPv6 fetch failed for url = " + (subject as String) + " with error = " + error.message) }
                (target as Ipv6Callback).onFailure(error)
            }
            2 -> {
                Logger.debug("VZBMetrics_CollectAttributesCommand",
                        "Failure occurred while collecting attributes, error: " + error.code + ", message: "
                                + error.message)
                // A timeout is not passed on as an error; the attributes gathered so far are
                // delivered through onSuccess instead.
                val timedOut = error.code == "EXCEEDED_TIMEOUT"
                val callback = target as Callback
                if (timedOut) {
                    callback.onSuccess((subject as AttributeCollector).attributes)
                } else {
                    callback.onFailure(error)
                }
            }
            3 -> {
                Logger.error("VZBMetrics_CollectAttributesCommand",
                        "Failed to fetch attributes from provider null: error: " + error.code + ", message: "
                                + error.message)
                val collector = target as AttributeCollector
                val callback = subject as ResultCallback2
                // Locks the shared attribute map, the same monitor onSuccess holds while merging
                // keys.
                synchronized(collector.attributes) {
                    collector.providerFinished(callback)
                }
            }
            else -> {
                val command = subject as Command
                // A command already in state 3, 4 or 5 (the log text calls these timed out,
                // canceled or finished) is only cleaned up, and the failure is neither counted nor
                // forwarded.
                synchronized(command) {
                    val state = command.state
                    if (3 == state || 5 == state || 4 == state) {
                        Logger.debug(command.tag, "Failure ignored because command timed out, canceled or finished")
                        command.cleanup()
                        return
                    }
                }
                // Each failure spends one retry before the decision. Retrying stops when no
                // retries are left, or when a retryPolicy exists and shouldRetry does not return
                // true. With no policy, any remaining count retries. Example: retriesLeft 1
                // becomes 0 and ends the command; retriesLeft 3 becomes 2 and retries unless a
                // policy refuses.
                val retriesLeft = command.retriesLeft - 1
                command.retriesLeft = retriesLeft
                if ((retriesLeft <= 0 || command.retryPolicy != null) &&
                        (retriesLeft <= 0 || command.retryPolicy?.shouldRetry(error) != true)) {
                    synchronized(command) {
                        // State 4 is set before the error is forwarded, so any later onSuccess or
                        // onFailure for this command is ignored.
                        command.state = 4
                        command.cleanup()
                    }
                    Logger.debug(command.tag, "Done with retries - calling onFailure")
                    (target as Callback).onFailure(error)
                    return
                }
                Logger.debug(command.tag, "Retrying command")
                command.execute(target as Callback, false)
            }
        }
    }

    override fun onSuccess(result: Any?) {
        when (mode) {
            0 -> {
                val response = result as String
                val callback = target as MessageCallback
                try {
                    with(ConfigService.config) { Logger.info("b", "Config fetch successful") }
                    // Any exception from parsing into ConfigHolder reaches the caller as an
                    // UNKNOWN CommandError rather than being thrown.
                    val parser = JsonObjectBuilder(7, false)
                    parser.handler = ConfigHolder(22)
                    parser.parse(response)
                    callback.onSuccess(true)
                } catch (e: Exception) {
                    with(ConfigService.config) { Logger.error("b", "Failed parsing JSON response with a recoverable exception. Getting into recovery mode.") }
                    val message = e.message
                    callback.onFailure(CommandError("UNKNOWN", message))
                }
            }
            1 -> {
                val address = result as String
                // The address is stored in ConfigHolder before the caller is notified.
                ConfigHolder.ipv6Address = address
                (target as Ipv6Callback).onSuccess(address)
            }
            2 -> {
                val json = result as JSONObject?
                (target as Callback).onSuccess(json)
            }
            3 -> {
                val json = result as JSONObject?
                val collector = target as AttributeCollector
                val callback = subject as ResultCallback2
                synchronized(collector.attributes) {
                    try {
                        // A null result adds no keys but still counts as this provider finishing.
                        if (json != null) {
                            val keys = json.keys()
                            if (keys != null) {
                                while (keys.hasNext()) {
                                    val key = keys.next()
                                    collector.attributes.put(key, json.get(key))
                                }
                            }
                        }
                        collector.providerFinished(callback)
                    } catch (e: Exception) {
                        // A failure while merging goes through this object's own onFailure, which
                        // in mode 3 also calls providerFinished. The JVM monitor is reentrant, so
                        // the nested lock does not block.
                        onFailure(CommandError("UNKNOWN", e.message))
                    }
                }
            }
            else -> {
                val command = subject as Command
                synchronized(command) {
                    val state = command.state
                    // Only a command not yet in state 3, 4 or 5 is completed. It is marked 4 and
                    // cleaned up, then the result goes to the callback held in callbackRef rather
                    // than to target, and that call runs while the command lock is still held.
                    if (3 != state && 5 != state && 4 != state) {
                        command.state = 4
                        command.cleanup()
                        Logger.debug(command.tag, "Command success!")
                        val callback = command.callbackRef?.get() as Callback?
                        callback?.onSuccess(result)
                    } else {
                        Logger.debug(command.tag, "Success ignored because command timed out, cancelled or finished")
                    }
                }
            }
        }
    }
}
