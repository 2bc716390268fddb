package app.clock

/** Media3's clock (TimeSource.DEFAULT is the system clock). */
typealias TimeSource = androidx.media3.common.util.Clock
