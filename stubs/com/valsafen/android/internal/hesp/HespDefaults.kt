// Stand-in for the video-player SDK's obfuscated HESP (low-latency streaming) defaults (not served by any registry);
// 001_app's ServiceFactory (selectors 5 to 13) reads them. The values are the stand-in's own.
package com.valsafen.android.internal.hesp

/** The content type of a HESP manifest. */
object a_2 {
    @JvmStatic
    fun a(): String = "application/vnd.hesp+json"
}

/** The latency a HESP stream aims at, in seconds. */
object b_2 {
    @JvmStatic
    fun a(): Double = 3.0
}

/** The playback rates that bring a HESP stream back to its target latency: slowest ([a]) and fastest ([b]). */
object e0_2 {
    @JvmStatic
    fun a(): Double = 0.95

    @JvmStatic
    fun b(): Double = 1.05
}

/** How long a keyframe request may take, in milliseconds. */
object k0_2 {
    @JvmStatic
    fun a(): Long = 10_000L
}

/** How often a failed HESP request is tried again. */
object p0_2 {
    @JvmStatic
    fun a(): Int = 3
}

/** The kinds of track a HESP stream carries. */
object q_2 {
    @JvmStatic
    fun a(): Set<String> = setOf("video", "audio", "metadata")
}

/** The wait before the first retry ([a]) and the longest wait ([b]), in milliseconds; each retry doubles it. */
object q0_2 {
    @JvmStatic
    fun a(): Long = 500L

    @JvmStatic
    fun b(): Long = 8_000L
}
