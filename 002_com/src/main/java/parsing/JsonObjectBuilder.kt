package parsing

import config.ConfigHolder
import org.json.JSONObject
import settings.DefaultConfig

/** Parses the config service's JSON into its [handler], which then becomes the configuration in use. */
class JsonObjectBuilder(@JvmField val kind: Int, @JvmField val lenient: Boolean) {
    @JvmField
    var handler: ConfigHolder? = null

    fun parse(text: String) {
        val holder = handler!!
        holder.values = JSONObject(text)
        DefaultConfig.holder = holder
    }
}
