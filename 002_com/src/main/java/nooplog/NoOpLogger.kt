package nooplog

import org.slf4j.Logger
import org.slf4j.helpers.NOPLogger

/** The SLF4J logger that drops everything. */
class NoOpLogger private constructor() {
    companion object {
        @JvmField
        val INSTANCE: Logger = NOPLogger.NOP_LOGGER
    }
}
