package app.util

import android.provider.Settings
import application.AppContextHolder
import java.util.concurrent.ConcurrentHashMap

/** Gives the advertising-id [status] (ALLOWED, LIMITED or UNKNOWN) and the [advertisingId]. */
interface AdIdProvider {
    fun status(): String

    fun advertisingId(): String
}

/** The advertising-id providers by platform name. */
object InputField {
    val registry = ConcurrentHashMap<String, AdIdProvider>()

    fun lookup(registry: Map<String, AdIdProvider>, platform: String): AdIdProvider =
        registry[platform] ?: throw IllegalStateException("No advertising-id provider for $platform")
}

/** The TV platform's advertising id and limit-ad-tracking choice, from the secure settings. */
object AndroidAdIdProvider : AdIdProvider {
    private val resolver get() = AppContextHolder.context?.contentResolver

    override fun status(): String = when (resolver?.let { Settings.Secure.getInt(it, "limit_ad_tracking", -1) }) {
        0 -> "ALLOWED"
        1 -> "LIMITED"
        else -> "UNKNOWN"
    }

    override fun advertisingId(): String = resolver?.let { Settings.Secure.getString(it, "advertising_id") } ?: ""
}
