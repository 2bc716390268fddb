// Stand-in for the Datadog SDK's InternalLogger (com.datadoghq:dd-sdk-android-core). The one version served,
// 3.1.0, lists test libraries (JUnit 5, Mockito, Elmyr, which is not served) as runtime dependencies, so it can't
// join the build. Only the calls the app makes.
package com.datadog.android.api

/** The SDK's own logger: a message (built only if logged) at a [Level] for one or more [Target]s. */
interface InternalLogger {
    enum class Level { VERBOSE, DEBUG, INFO, WARN, ERROR }

    enum class Target { USER, MAINTAINER, TELEMETRY }

    fun log(level: Level, target: Target, messageBuilder: () -> String, throwable: Throwable? = null)

    fun log(level: Level, targets: List<Target>, messageBuilder: () -> String, throwable: Throwable? = null)
}
