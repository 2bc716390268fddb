package r4

import com.datadog.android.api.InternalLogger

/** Static helpers merged under one name: Result's failure and the default-argument forms of InternalLogger.log. */
object f_2 {
    /** Result.failure(exception), as a boxed value. */
    @JvmStatic
    fun q(exception: Throwable): Any = Result.failure<Any?>(exception)

    /**
     * InternalLogger.log to one target. [level] is the level's ordinal + 1; bits 3, 4 and 5 of [defaults] leave
     * throwable, onlyOnce and additionalProperties at their defaults.
     */
    @JvmStatic
    fun J(
        logger: InternalLogger, level: Int, target: InternalLogger.Target, message: Function0<String>,
        throwable: Throwable?, onlyOnce: Boolean, defaults: Int
    ) = logger.log(
        InternalLogger.Level.entries[level - 1], target, message,
        if (defaults and 8 != 0) null else throwable, defaults and 16 == 0 && onlyOnce, null
    )

    /** InternalLogger.log to several targets, with onlyOnce false; [defaults] as in [J]. */
    @JvmStatic
    fun K(
        logger: InternalLogger, level: Int, targets: List<InternalLogger.Target>, message: Function0<String>,
        throwable: Throwable?, defaults: Int
    ) = logger.log(
        InternalLogger.Level.entries[level - 1], targets, message, if (defaults and 8 != 0) null else throwable, false, null
    )
}
