/*
 * Bundles many small callback and factory implementations behind one class, most of them empty,
 * constant or one-line calls into Android APIs, next to static network helpers on its companion.
 * The companion helpers read the application Context from AppContextHolder and return false or an
 * empty string whenever that context, a system service or the active network is missing. getBssid
 * and getSsid call isWifiAvailable first, so Wi-Fi details are read only while the active network
 * is Wi-Fi with internet capability. load is the one stateful member: it fills BootTimer once
 * under two locks, and later calls return without reading again.
 */
package app.device.network

import android.content.Context
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import androidx.media3.extractor.ExtractorOutput
import androidx.media3.extractor.SeekMap
import androidx.media3.extractor.TrackOutput
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.profileinstaller.ProfileInstaller
import app.ref.Loadable
import application.AppContextHolder
import bitmaps.BitmapSource
import boot.BootTimer
import cache.DiskCache
import com.bumptech.glide.load.Key
import com.google.ads.interactivemedia.pal.PlatformSignalCollector
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import config.ConfigHolder
import diskcache.FileCache
import events.TrackedEvent
import factory.StateFactory
import layout.LayoutListener
import logging.AppLog
import mapping.EventMapper
import nooplog.NoOpLogger
import com.bumptech.glide.load.engine.cache.DiskCache.Writer as PlayerControls
import okhttp3.Request
import okhttp3.Response
import plugins.Plugin
import pooling.BitmapRecycler
import profiling.InstallResultListener
import recording.EventRecorder
import sdk.SdkListener
import settings.DefaultConfig
import startup.StartupLoader
import state.EmptyState
import tasks.SignalTask
import timing.ElapsedClock
import java.io.File
import java.io.Serializable
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface
import java.security.MessageDigest
import java.util.Enumeration
import java.util.HashSet
import java.util.LinkedHashMap
import java.util.concurrent.ExecutorService
import org.slf4j.ILoggerFactory
import org.slf4j.Logger

class DeviceNetworkInfo : Loadable, ElapsedClock, StateFactory, ILoggerFactory, EventMapper, InstallResultListener,
    PlatformSignalCollector, SdkListener, BitmapSource, BitmapRecycler, FileCache, StartupLoader, EventRecorder,
    LayoutListener, DiskCache, RetryPolicy, ExtractorOutput,
    Plugin {

    override fun init(context: Context) {
    }

    /**
     * Uses the monotonic boot clock, which counts deep sleep and ignores wall-clock changes, so
     * the difference between two readings is a valid interval.
     */
    override fun getElapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun createEmptyState(): Any {
        return EmptyState()
    }

    override fun cancelLoad() {
    }

    /**
     * Returns at once with a task that stays pending until something completes the
     * TaskCompletionSource handed to SignalTask; the work runs on the caller's executor, not on
     * the calling thread.
     */
    override fun collectSignals(context: Context, executor: ExecutorService): Task<*> {
        val source = TaskCompletionSource<Any?>()
        executor.execute(SignalTask(5, source, context))
        return source.task
    }

    override fun onStatusChanged(status: Int) {

    }

    override fun onPlaybackUpdate(i: Int, j: Int, i2: Int, z: Boolean) {

    }

    override fun onRecordEvent(
        level: Int,
        message: String?,
        thrown: Throwable?,
        keyValuePairs: LinkedHashMap<*, *>?,
        marks: HashSet<*>?
    ) {
    }

    /**
     * Allocates a new bitmap on each call; nothing is pooled or reused here.
     */
    override fun createBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }
    /**
     * Always reports a cache miss, whatever the key.
     */
    override fun getFile(key: Key?): File? {
        return null
    }

    /**
     * A caller that drives this object as an extractor output fails on its first call to track,
     * endTracks or seekMap with UnsupportedOperationException.
     */
    override fun track(j: Int, j2: Int): TrackOutput {
        throw UnsupportedOperationException()
    }
    override fun endTracks() {
        throw UnsupportedOperationException()
    }

    override fun seekMap(seekTable: SeekMap) {
        throw UnsupportedOperationException()
    }

    override fun addCallback(key: Key?, playerControls: PlayerControls?) {
    }

    override fun load() {
        // loadLock serializes whole load attempts, so only one thread reads the timestamp at a
        // time; stateLock is held only around reads and writes of the loaded flag and the stored
        // value, not around the read itself.
        synchronized(BootTimer.loadLock) {
            val stateLock = BootTimer.stateLock
            synchronized(stateLock) {
                // Already loaded once
                if (BootTimer.loaded) {
                    return
                }
            }
            // Read outside stateLock but still under loadLock, so a second caller blocks at
            // loadLock, then sees loaded set and returns without a second read.
            val timestamp = BootTimer.readTimestamp()
            synchronized(stateLock) {
                SystemClock.elapsedRealtime()
                // Timestamp and flag are set together under stateLock, so once loaded reads true
                // the timestamp is already stored.
                BootTimer.loadTimestamp = timestamp
                BootTimer.loaded = true
            }
        }
    }

    override fun logInstallResult(resultCode: Int, extra: Serializable?) {
        // Codes outside the listed constants map to an empty name.
        val resultCodeName = when (resultCode) {
            ProfileInstaller.RESULT_INSTALL_SUCCESS -> "RESULT_INSTALL_SUCCESS"
            ProfileInstaller.RESULT_ALREADY_INSTALLED -> "RESULT_ALREADY_INSTALLED"
            ProfileInstaller.RESULT_UNSUPPORTED_ART_VERSION -> "RESULT_UNSUPPORTED_ART_VERSION"
            ProfileInstaller.RESULT_NOT_WRITABLE -> "RESULT_NOT_WRITABLE"
            ProfileInstaller.RESULT_DESIRED_FORMAT_UNSUPPORTED -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            ProfileInstaller.RESULT_IO_EXCEPTION -> "RESULT_IO_EXCEPTION"
            ProfileInstaller.RESULT_PARSE_EXCEPTION -> "RESULT_PARSE_EXCEPTION"
            ProfileInstaller.RESULT_INSTALL_SKIP_FILE_SUCCESS -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            ProfileInstaller.RESULT_DELETE_SKIP_FILE_SUCCESS -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only these three failure codes are logged, at error level with extra as the throwable;
        // success and skip codes log nothing. For these codes extra must be a Throwable or null,
        // or the cast throws ClassCastException.
        if (resultCode == ProfileInstaller.RESULT_BASELINE_PROFILE_NOT_FOUND ||
            resultCode == ProfileInstaller.RESULT_IO_EXCEPTION ||
            resultCode == ProfileInstaller.RESULT_PARSE_EXCEPTION
        ) {
            Log.e("ProfileInstaller", resultCodeName, extra as Throwable?)
        }
    }

    /**
     * After this call the bitmap's pixels are released and any later draw or pixel access on it
     * throws, so callers must drop their references.
     */
    override fun recycleBitmap(bitmap: Bitmap) {
        bitmap.recycle()
    }


    override fun shouldRetry(error: CommandError): Boolean {
        val config: ConfigHolder? = DefaultConfig.holder
        AppLog.logInfo("b", "shouldRetry received error=$error")
        // Example: a null errorType returns true, exactly HTTP_4XX_ERROR returns false, and any
        // other string, including a lowercase http_4xx_error, returns true because the comparison
        // is case-sensitive.
        val errorType = error.errorType
        // Return true to retry on error types other than HTTP_4XX_ERROR.
        return errorType == null || errorType != "HTTP_4XX_ERROR"
    }

    override fun onDigestUpdate(bytes: ByteArray?, block: Any?, complete: MessageDigest?) {
    }

    /**
     * Every name gets the same shared no-op logger, so nothing logged through it is written.
     */
    override fun getLogger(name: String): Logger {
        return NoOpLogger.INSTANCE
    }

    override fun initSdk(sdkCore: com.datadog.android.api.SdkCore, context: Context) {

    }

    override fun createBitmapFallback(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        return Bitmap.createBitmap(width, height, config)
    }


    override fun getDefaultLong(): Long {
        return 0L
    }

    override fun getEmptyString(): String {
        return ""
    }

    override fun getPreferenceSummary(preference: Preference): CharSequence? {
        // Throws ClassCastException for any preference other than a ListPreference; otherwise the
        // summary is the label of the selected entry.
        val listPreference = preference as ListPreference
        // With no entry selected, the fallback summary is returned
        if (TextUtils.isEmpty(listPreference.entry)) {
            return listPreference.context.getString(2131886416)
        }
        return listPreference.entry
    }

    override fun passThroughEvent(event: Any): Any {
        // The cast only checks the type: a TrackedEvent comes back as the same object, and
        // anything else throws ClassCastException.
        val literal = event as TrackedEvent
        return literal
    }
    override fun onCleanup() {
    }

    override fun onLayoutChanged(one: Int, two: Int, three: Int, four: Int) {
    }


    /**
     * Ignores request, response and throwable alike and always yields an empty map.
     */
    override fun emptyMap(request: Request, response: Response?, throwable: Throwable?): Map<*, *> {
        return kotlin.collections.emptyMap<Any?, Any?>()
    }

    companion object {
        @JvmField
        var fallbackInstance: DeviceNetworkInfo? = null

        @JvmField
        var instance: DeviceNetworkInfo? = null

        /**
         * Returns true only when the active network has Wi-Fi or Ethernet transport and declares
         * internet capability; a missing context, ConnectivityManager or active network leaves
         * capabilities null and the result false. Validation is not checked, so a network that
         * claims internet but has not been validated still counts.
         */
        @JvmStatic
        fun isWiFiOrLANAvailable(): Boolean {
            val context: Context? = AppContextHolder.context
            var capabilities: NetworkCapabilities? = null
            val connectivityManager: ConnectivityManager? = if (context != null) {
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            } else {
                null
            }
            if (connectivityManager != null) {
                capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            }
            var available = false
            if (capabilities != null &&
                (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ) {
                available = true
            }
            AppLog.logDebug("f", "isWiFiOrLANAvailable: $available")
            return available
        }

        /**
         * Same check as isWiFiOrLANAvailable, but Ethernet alone does not count: a device
         * connected only by Ethernet gets false here and true there.
         */
        @JvmStatic
        fun isWifiAvailable(): Boolean {
            val context: Context? = AppContextHolder.context
            var capabilities: NetworkCapabilities? = null
            val connectivityManager: ConnectivityManager? = if (context != null) {
                context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            } else {
                null
            }
            if (connectivityManager != null) {
                capabilities = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
            }
            var available = false
            if (capabilities != null &&
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            ) {
                available = true
            }
            AppLog.logDebug("f", "isWifiAvailable: $available")
            return available
        }

        @JvmStatic
        fun getIpAddress(): String {
            try {
                // Enumeration order decides which address wins: the first IPv4 address on the
                // first usable eth0 or wlan0 interface is returned, and IPv6 addresses are passed
                // over.
                val networkInterfaces: Enumeration<NetworkInterface> = NetworkInterface.getNetworkInterfaces()
                while (networkInterfaces.hasMoreElements()) {
                    val networkInterface = networkInterfaces.nextElement()
                    // An interface is skipped unless it is named eth0 or wlan0 in any letter case,
                    // is up and has at least one address; && binds tighter than ||, so the two
                    // name tests act as one clause.
                    if (!networkInterface.name.equals("eth0", ignoreCase = true) &&
                        !networkInterface.name.equals("wlan0", ignoreCase = true) ||
                        !networkInterface.isUp ||
                        !networkInterface.inetAddresses.hasMoreElements()
                    ) {
                        continue
                    }
                    val inetAddresses: Enumeration<InetAddress> = networkInterface.inetAddresses
                    while (inetAddresses.hasMoreElements()) {
                        val address = inetAddresses.nextElement()
                        if (address is Inet4Address) {
                            AppLog.logDebug("f", "IP = " + address.hostAddress + "| intf=" + networkInterface.name)
                            return address.hostAddress
                        }
                    }
                }
            } catch (e: Exception) {
                // Any lookup failure falls back to an empty address
            }
            // Reached when no interface qualifies, when none has an IPv4 address, or when the
            // lookup throws; callers must treat an empty string as no address.
            return ""
        }

        @JvmStatic
        fun getBssid(): String? {
            val context: Context? = AppContextHolder.context
            val applicationContext: Context? = context?.applicationContext
            val wifiManager: WifiManager? = if (applicationContext != null) {
                applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            } else {
                null
            }
            // isWifiAvailable runs only when a WifiManager exists, and it logs its own result too;
            // without Wi-Fi connection info the method returns an empty string.
            val connectionInfo: WifiInfo? =
                if (wifiManager != null && isWifiAvailable()) wifiManager.connectionInfo else null
            var bssid: String?
            if (connectionInfo != null) {
                bssid = connectionInfo.bssid
                // The code treats this fixed address as the value reported when the app lacks
                // permission and replaces it with UNKNOWN; a null BSSID is returned as null.
                if (bssid != null && bssid == "02:00:00:00:00:00") {
                    AppLog.logDebug("f", "Insufficient permissions to access BSSID: $bssid Setting to UNKNOWN")
                    bssid = "UNKNOWN"
                }
            } else {
                bssid = ""
            }
            AppLog.logDebug("f", "BSSID: $bssid")
            // Three outcomes: an empty string with no Wi-Fi, UNKNOWN when masked, otherwise the
            // reported BSSID.
            return bssid
        }

        @JvmStatic
        fun getSsid(): String? {
            val context: Context? = AppContextHolder.context
            val applicationContext: Context? = context?.applicationContext
            val wifiManager: WifiManager? = if (applicationContext != null) {
                applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager?
            } else {
                null
            }
            // Same gating as getBssid: no WifiManager or no Wi-Fi with internet capability gives
            // an empty SSID.
            val connectionInfo: WifiInfo? =
                if (wifiManager != null && isWifiAvailable()) wifiManager.connectionInfo else null
            var ssid: String?
            if (connectionInfo != null) {
                // The SSID is kept as WifiInfo reports it, which wraps UTF-8 names in double
                // quotes, so callers comparing it with a bare name must strip them.
                ssid = connectionInfo.ssid
                // The masked placeholder becomes UNKNOWN, the same convention getBssid uses.
                if (ssid != null && ssid == "<unknown ssid>") {
                    AppLog.logDebug("f", "Insufficient permissions to access SSID: $ssid Setting to UNKNOWN")
                    ssid = "UNKNOWN"
                }
            } else {
                ssid = ""
            }
            AppLog.logDebug("f", "SSID: $ssid")
            return ssid
        }
    }

}
