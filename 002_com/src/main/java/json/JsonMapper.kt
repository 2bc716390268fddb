/*
 * Converts sync messages to and from the short-key JSON the Cast channel carries. toJsonObject
 * nests a header and adds the category and live fields for status messages. fromJson restores
 * type, kind, sequence, session id and body, and leaves timestamp and other fields at their
 * defaults.
 */
package json

import messages.StatusMessage
import messages.SyncMessage
import org.json.JSONObject

/** Maps sync messages to and from their JSON: type "t", kind "k", header "h" and body "b". */
class JsonMapper(@JvmField val kind: Int) {
    companion object {
        @JvmField
        var instance: JsonMapper? = null

        @JvmStatic
        fun toJsonObject(value: Any): JSONObject {
            val message = value as SyncMessage
            // Reparsing the body's text makes a copy, so the puts below don't change the message's
            // own body.
            val body = JSONObject(message.body.toString())
            if (message is StatusMessage) body.put("cat", message.category).put("live", message.live)
            val header = JSONObject().put("sq", message.header.sequence).put("ts", message.header.timestamp)
                .put("sid", message.header.sessionId)
            return JSONObject().put("t", message.type).put("k", message.kind).put("h", header).put("b", body)
        }

        /** The message a sender sent as [text]. */
        @JvmStatic
        fun fromJson(text: String): SyncMessage {
            // Text that is not JSON throws JSONException, which the receiver catches; a missing
            // "t" or "k" becomes an empty string through optString.
            val json = JSONObject(text)
            return SyncMessage(json.optString("t"), json.optString("k")).apply {
                json.optJSONObject("h")?.let { header.sequence = it.optInt("sq"); header.sessionId = it.optString("sid") }
                json.optJSONObject("b")?.let { body = it }
            }
        }
    }
}
