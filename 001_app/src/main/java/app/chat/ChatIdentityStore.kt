/*
 * Opens the app-private SharedPreferences file named chat_identity and exposes it.
 */
package app.chat

import android.content.Context
import android.content.SharedPreferences

internal class ChatIdentityStore(context: Context) {
    val preferences: SharedPreferences = context.getSharedPreferences(
        "chat_identity",
        Context.MODE_PRIVATE,
    )
}
