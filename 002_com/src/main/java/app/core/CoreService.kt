package app.core

/** A service of the app's core that is started once. */
fun interface CoreService {
    fun start()
}

/** A time-server answer that cannot be used (Kronos's NTPSyncException). */
typealias TimeSyncException = com.lyft.kronos.internal.ntp.NTPSyncException
