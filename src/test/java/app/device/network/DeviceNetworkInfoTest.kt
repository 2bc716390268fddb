/*
 * Drives DeviceNetworkInfo under Robolectric. Network and Wi-Fi state are set through the
 * connectivity and Wi-Fi shadows, logs are read back through ShadowLog, and time is moved with
 * ShadowSystemClock. Network checks go through companion functions and the other helpers through
 * an instance. Those helpers cover a retry rule, a preference summary, profile-install logging and
 * a boot timestamp loaded once. They also cover signal collection on an executor, bitmaps, a disk
 * cache that keeps nothing, and pass-through adapters.
 */
package app.device.network

import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.TRANSPORT_ETHERNET
import android.net.NetworkCapabilities.TRANSPORT_WIFI
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.util.Log
import androidx.preference.ListPreference
import androidx.profileinstaller.ProfileInstaller
import androidx.test.core.app.ApplicationProvider
import boot.BootTimer
import com.bumptech.glide.load.engine.cache.DiskCache
import com.bumptech.glide.signature.ObjectKey
import java.io.IOException
import java.time.Duration
import java.util.concurrent.*
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.*

@RunWith(RobolectricTestRunner::class)
class DeviceNetworkInfoTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()
    private val info = DeviceNetworkInfo()

    // Reads, in order: whether any Wi-Fi or LAN network is available, whether Wi-Fi in particular
    // is, then the SSID and the BSSID.
    private fun state() = DeviceNetworkInfo.run { listOf(isWiFiOrLANAvailable(), isWifiAvailable(), getSsid(), getBssid()) }

    @Test
    fun wifiEthernetAndNoNetwork() {
        val connectivity = context.getSystemService(ConnectivityManager::class.java)!!
        // Gives the active network one transport plus the internet capability.
        fun active(transport: Int) = shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addTransportType(transport); shadowOf(it).addCapability(NET_CAPABILITY_INTERNET) })
        fun wifi(ssid: String?, bssid: String) = shadowOf(context.getSystemService(WifiManager::class.java))
            .setConnectionInfo(ShadowWifiInfo.newInstance().also { if (ssid != null) shadowOf(it).setSSID(ssid); shadowOf(it).setBSSID(bssid) })
        active(TRANSPORT_WIFI)
        wifi("Stadium", "a4:2b:b0:11:22:33")
        // The SSID keeps the quotes Android puts around network names.
        assertEquals(listOf(true, true, "\"Stadium\"", "a4:2b:b0:11:22:33"), state())
        wifi(null, "02:00:00:00:00:00") // what Android reports when the app may not see the names
        // A missing SSID and the masked BSSID both read as UNKNOWN.
        assertEquals(listOf(true, true, "UNKNOWN", "UNKNOWN"), state())
        active(TRANSPORT_ETHERNET)
        // On Ethernet the network counts but Wi-Fi does not, and both names are empty.
        assertEquals(listOf(true, false, "", ""), state())
        shadowOf(connectivity).setActiveNetworkInfo(null)
        assertEquals(listOf(false, false, "", ""), state())
    }

    @Test
    fun retryPolicyPreferenceSummaryAndProfileInstallLog() {
        // A 4XX error is not retried, while a timeout and an error with no code are.
        assertEquals(listOf(false, true, true), listOf("HTTP_4XX_ERROR", "EXCEEDED_TIMEOUT", null).map { info.shouldRetry(CommandError(it, "failed")) })

        val preference = ListPreference(context).apply { entries = arrayOf("Automatic", "High"); entryValues = arrayOf("auto", "hd") }
        val unset = info.getPreferenceSummary(preference)
        preference.value = "hd"
        // A preference with no value reads Not set; once it has a value, it reads the matching
        // entry.
        assertEquals(listOf("Not set", "High"), listOf(unset, info.getPreferenceSummary(preference)))

        ShadowLog.clear()
        val error = IOException("disk full")
        info.logInstallResult(ProfileInstaller.RESULT_INSTALL_SUCCESS, null)
        info.logInstallResult(ProfileInstaller.RESULT_IO_EXCEPTION, error)
        // single() shows that the success result logged nothing under this tag.
        val log = ShadowLog.getLogsForTag("ProfileInstaller").single()
        assertEquals(listOf<Any>(Log.ERROR, "RESULT_IO_EXCEPTION", error), listOf(log.type, log.msg, log.throwable))
    }

    @Test
    fun clocksSignalsAndAdapters() {
        // Clears the loaded flag so this test's first load() runs.
        BootTimer.loaded = false
        val start = info.getElapsedRealtime()
        ShadowSystemClock.advanceBy(Duration.ofMillis(1500))
        info.load()
        val boot = BootTimer.loadTimestamp
        BootTimer.loadTimestamp = 42L
        info.load() // loaded once only
        // The 1.5 s of shadow clock shows in elapsed realtime. The boot timestamp is wall time
        // minus elapsed realtime, and the second load leaves the 42 in place.
        assertEquals(listOf(1500L, System.currentTimeMillis() - SystemClock.elapsedRealtime(), 42L),
            listOf(info.getElapsedRealtime() - start, boot, BootTimer.loadTimestamp))

        val executor = Executors.newSingleThreadExecutor()
        val signals = info.collectSignals(context, executor)
        // Shutting down and awaiting lets the collection task finish before its result is read.
        executor.shutdown()
        executor.awaitTermination(5, TimeUnit.SECONDS)
        assertEquals(context.packageName, (signals.result as Map<*, *>)["package"])

        val bitmap = info.createBitmap(4, 3, Bitmap.Config.ARGB_8888)
        info.recycleBitmap(bitmap)
        assertEquals(listOf(4, 3, true), listOf(bitmap.width, bitmap.height, bitmap.isRecycled))

        val disk: cache.DiskCache = info
        var written = false
        disk.addCallback(ObjectKey("poster"), DiskCache.Writer { written = true; true })
        // The cache runs no writer and finds no file.
        assertEquals(listOf(null, false), listOf(disk.getFile(ObjectKey("poster")), written))

        val event = object : events.TrackedEvent {}
        assertSame(event, info.passThroughEvent(event))
        assertEquals(emptyMap<Any, Any>(), info.emptyMap(okhttp3.Request.Builder().url("http://127.0.0.1/").build(), null, null))
    }
}
